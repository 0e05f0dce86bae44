package com.dornetor.chocolate.toffi.lolipop.wallpaper;

// Parses a comma-separated list of at least eight values
public class AdList {
    long maxImpressions;
    long maxClicks;
    long offsetAttempts;
    long spacing;
    long clickCap;
    String network;
    long countdownMillis;
    String placementId;

    /**
     * Callers strip spaces before checking. Long.parseLong also accepts a leading "+" or "-".
     */
    public boolean isNumeric(String string) {
        try {
            Long.parseLong(string);
            return true;
        }
        catch (NumberFormatException ex) {
            return false;
        }
    }


    public AdList(String input) {

        // More than 7 parts are needed, so index 7 exists. For example, "5, 12, 3, 2, 0, 4, Abc,
        // xyz" gives maxImpressions 5, countdownMillis 12, maxClicks 3, offsetAttempts 2, spacing 1,
        // clickCap 4, network "abc", placementId "xyz".
        String[] inputVals = input.split(",");
        if (inputVals.length > 7) {
            // Parts 0 to 5 must all be numbers.
            if (isNumeric(inputVals[0].replace(" ","")) && isNumeric(inputVals[1].replace(" ","")) && isNumeric(inputVals[2].replace(" ","")) && isNumeric(inputVals[3].replace(" ","")) && isNumeric(inputVals[4].replace(" ","")) && isNumeric(inputVals[5].replace(" ",""))) {

                maxImpressions = Long.parseLong(inputVals[0].replace(" ", ""));
                countdownMillis = Long.parseLong(inputVals[1].replace(" ", ""));
                maxClicks = Long.parseLong(inputVals[2].replace(" ", ""));
                offsetAttempts = Long.parseLong(inputVals[3].replace(" ", ""));
                spacing = Long.parseLong(inputVals[4].replace(" ", ""));
                // This clamp applies only to a valid list. The fallback branches leave spacing at
                // 0.
                if (spacing<1) { spacing=1; } // at least 1
                clickCap = Long.parseLong(inputVals[5].replace(" ", ""));
                network = inputVals[6].replace(" ", "").toLowerCase();
                placementId = inputVals[7].replace(" ", "");
            } else {
                maxImpressions = 0;
                countdownMillis = 0;
                maxClicks = 0;
                offsetAttempts = 0;
                spacing = 0;
                clickCap = 0;
                network = "";
                placementId = "";
            }

        } else {
            maxImpressions = 0;
            countdownMillis = 0;
            maxClicks = 0;
            offsetAttempts = 0;
            spacing = 0;
            clickCap = 0;
            network = "";
            placementId = "";
        }
    }
}
