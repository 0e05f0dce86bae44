package com.dornetor.chocolate.toffi.lolipop.wallpaper;

// Parses a comma-separated list of at least eight values
public class last {
    long maxPairs;
    long maxRamnathCount;
    long hummerA;
    long hummerB;
    long hummerC;
    String alamoKey;
    long modelingId;
    String modelingKey;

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


    public last(String input) {

        // More than 7 parts are needed, so index 7 exists. For example, "5, 12, 3, 2, 0, 4, Abc,
        // xyz" gives maxPairs 5, modelingId 12, maxRamnathCount 3, hummerA 2, hummerB 1, hummerC
        // 4, alamoKey "abc", modelingKey "xyz".
        String[] inputVals = input.split(",");
        if (inputVals.length > 7) {
            // Parts 0 to 5 must all be numbers.
            if (isNumeric(inputVals[0].replace(" ","")) && isNumeric(inputVals[1].replace(" ","")) && isNumeric(inputVals[2].replace(" ","")) && isNumeric(inputVals[3].replace(" ","")) && isNumeric(inputVals[4].replace(" ","")) && isNumeric(inputVals[5].replace(" ",""))) {

                maxPairs = Long.parseLong(inputVals[0].replace(" ", ""));
                modelingId = Long.parseLong(inputVals[1].replace(" ", ""));
                maxRamnathCount = Long.parseLong(inputVals[2].replace(" ", ""));
                hummerA = Long.parseLong(inputVals[3].replace(" ", ""));
                hummerB = Long.parseLong(inputVals[4].replace(" ", ""));
                // This clamp applies only to a valid list. The fallback branches leave hummerB at
                // 0.
                if (hummerB<1) { hummerB=1; } // at least 1
                hummerC = Long.parseLong(inputVals[5].replace(" ", ""));
                alamoKey = inputVals[6].replace(" ", "").toLowerCase();
                modelingKey = inputVals[7].replace(" ", "");
            } else {
                maxPairs = 0;
                modelingId = 0;
                maxRamnathCount = 0;
                hummerA = 0;
                hummerB = 0;
                hummerC = 0;
                alamoKey = "";
                modelingKey = "";
            }

        } else {
            maxPairs = 0;
            modelingId = 0;
            maxRamnathCount = 0;
            hummerA = 0;
            hummerB = 0;
            hummerC = 0;
            alamoKey = "";
            modelingKey = "";
        }
    }
}
