package AppHolder.common.FeeInfo.FeeInfo.LicenseConfig;

/**
 * Immutable pair of flags read once from a Builder; later changes to that builder do not
 * reach an already built instance.
 */
public final class FlagPair {
    public final boolean ads;
    public final boolean assetsCopied;


    public FlagPair(Builder builder) {
        this.ads = Builder.getAds(builder);
        Builder.getAssetsCopied(builder);
        Builder.getDeviceId(builder);
        Builder.getEntries(builder);
        Builder.getLoadCount(builder);
        this.assetsCopied = Builder.getAssetsCopied(builder);
    }






    public boolean isAssetsCopied() {
        return assetsCopied;
    }

    public boolean isAds() {
        return ads;
    }






    /**
     * Mutable builder: every flag starts true except ads, which starts false. Setters return this
     * so calls can be chained.
     */
    public static final class Builder {
        public boolean assetsCopied , loaded , entries, loadCount, deviceId,ads;
        public Builder() {
            this.assetsCopied = true;
            this.loaded = true;
            this.entries= true;
            this.loadCount = true;
            this.deviceId = true;
            this.ads=false;
        }



        public Builder setAds(boolean ads) {
            this.ads=ads;
            return this;
        }

        public Builder withoutAssetsCopied() {
            this.assetsCopied = false;
            return this;
        }

        public Builder withoutLoadCount() {
            this.loadCount = false;
            return this;
        }

        /**
         * Each call copies the current flag values into a new FlagPair, so one builder can
         * produce several pairs with different settings.
         */
        public FlagPair build() {
            return new FlagPair(this);
        }

        public static boolean getAds(Builder builder) {
            return builder.ads;
        }

        public static boolean getAssetsCopied(Builder builder) {
            return builder.assetsCopied;
        }

        public static boolean getDeviceId(Builder builder) {
            return builder.deviceId;
        }

        public static boolean getEntries(Builder builder) {
            return builder.entries;
        }

        public static boolean getLoadCount(Builder builder) {
            return builder.loadCount;
        }

        public static boolean getLoaded(Builder builder) {
            return builder.loaded;
        }
    }
}
