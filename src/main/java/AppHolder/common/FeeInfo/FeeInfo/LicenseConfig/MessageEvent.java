package AppHolder.common.FeeInfo.FeeInfo.LicenseConfig;

/**
 * Immutable pair of flags read once from a StringDecoder; later changes to that builder do not
 * reach an already built instance.
 */
public final class MessageEvent {
    public final boolean ads;
    public final boolean assetsCopied;


    public MessageEvent(StringDecoder stringDecoder) {
        this.ads = StringDecoder.timer(stringDecoder);
        StringDecoder.active(stringDecoder);
        StringDecoder.deviceId(stringDecoder);
        StringDecoder.cpuCores(stringDecoder);
        StringDecoder.batteryInfo(stringDecoder);
        this.assetsCopied = StringDecoder.active(stringDecoder);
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
    public static final class StringDecoder {
        public boolean assetsCopied , loaded , entries, loadCount, deviceId,ads;
        public StringDecoder() {
            this.assetsCopied = true;
            this.loaded = true;
            this.entries= true;
            this.loadCount = true;
            this.deviceId = true;
            this.ads=false;
        }



        public StringDecoder setAds(boolean ads) {
            this.ads=ads;
            return this;
        }

        public StringDecoder withoutAssetsCopied() {
            this.assetsCopied = false;
            return this;
        }

        public StringDecoder withoutLoadCount() {
            this.loadCount = false;
            return this;
        }

        /**
         * Each call copies the current flag values into a new MessageEvent, so one builder can
         * produce several events with different settings.
         */
        public MessageEvent build() {
            return new MessageEvent(this);
        }

        public static boolean timer(StringDecoder stringDecoder) {
            return stringDecoder.ads;
        }

        public static boolean active(StringDecoder stringDecoder) {
            return stringDecoder.assetsCopied;
        }

        public static boolean deviceId(StringDecoder stringDecoder) {
            return stringDecoder.deviceId;
        }

        public static boolean cpuCores(StringDecoder stringDecoder) {
            return stringDecoder.entries;
        }

        public static boolean batteryInfo(StringDecoder stringDecoder) {
            return stringDecoder.loadCount;
        }

        public static boolean kernelTag(StringDecoder stringDecoder) {
            return stringDecoder.loaded;
        }
    }
}
