/*
 * Holds the ModeADType enum, whose stored names are turned back into constants by a linear scan
 * over values().
 */
package com.eltefen.codebhak.DataLoader;

public final class Settings {

    /**
     * Ad types; the name is what AD_DEFAULT_TYPE stores.
     */
    public enum ModeADType {
        ADMOB("ADMOB"),
        ALL_WITHOUT_AIR_BANNER("ALL_WITHOUT_AIR_BANNER"),
        ALL("ALL"),
        AIRPUSH("AIRPUSH");

        /**
         * Equals the constant's own name, so for a known name getModeFromName returns the same
         * constant valueOf would.
         */
        private final String mName;

        private ModeADType(String mName) {
            this.mName = mName;
        }

        /**
         * Exact, case-sensitive name match; null or unknown names throw IllegalArgumentException.
         */
        public static ModeADType getModeFromName(String name) {
            for (ModeADType type : ModeADType.values()) {
                // For example "ALL" matches only ALL, while "all" matches nothing and reaches the
                // throw.
                if (type.mName.equals(name)) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid name");
        }

        public String getmName() {
            return mName;
        }
    }
}
