/*
 * Produces a device id and a tag naming its source, and caches both in the MMKV store. getDeviceId
 * reads the cached id first. If that is empty and DeviceIdPrivacy allows it, getDeviceId records
 * the time of the first call and calls save from later calls made more than 1.5 s after it. save
 * turns a valid candidate into a name-based UUID; otherwise it can hand off to refreshIds.
 * refreshIds tries device properties in a fixed order and persists the first valid result. The
 * singleton's fields are shared between these methods without locking.
 */
package AdInfo.info.data.FeeInfo.helper;

import android.os.Build;
import android.text.TextUtils;

import com.devicebrand.util.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import AdInfo.data.FeeInfo.codec.strings.ByteDecoder;
import AdInfo.data.FeeInfo.codec.strings.Decoder;
import AdInfo.info.data.codec.text.Base64Text;
import AdInfo.info.data.codec.text.PreferenceStore;
import AdInfo.info.data.FeeInfo.codec.DeviceIdPrivacy;
import sdk.core.common.tools.util.Logger;

/**
 * 生成并缓存设备标识及其来源标记,依次尝试多个设备属性,全部无效时使用默认值.
 */
public class DeviceIdProvider {
    /**
     * Single shared provider; getInstance creates it on the first call.
     */
    public static DeviceIdProvider instance;
    public String deviceId;
    public String sourceTag;
    /**
     * Counts empty candidates seen by save and delayed retries from getDeviceId; once it is above
     * zero, save also processes empty candidates.
     */
    public int failCount;
    /**
     * Time in ms of the first getDeviceId call that found no cached id while allowed; zero means
     * it has not been recorded yet.
     */
    public long firstCallTime;

    public static DeviceIdProvider getInstance() {
        if (instance == null)
            instance = new DeviceIdProvider();
        return instance;
    }

    /**
     * 存入缓存
     */
    public void store(String uuid) {
        // Passes probeDevice false, so an invalid uuid reaches refreshIds only when
        // DeviceIdPrivacy returns a non-null extra.
        save(uuid, false);
    }

    /**
     * 获取设备唯一标识
     */
    public String getDeviceId() {
        //先从缓存里面取,取到了就返回
        deviceId = PreferenceStore.getString(Decoder.decode(new byte[]{}, 138), "");
        //取不到且允许时,首次调用只记录时间,之后超过1.5s再重新生成
        if (TextUtils.isEmpty(deviceId)) {
            // Without permission nothing is generated and the empty cached value is returned.
            if (DeviceIdPrivacy.getInstance().isAllowed()) {
                long firstTime = firstCallTime;
                long secondTime = System.currentTimeMillis();

                // Example: a first call at 10,000 ms only stores the time; a call at 11,000 ms
                // does nothing (difference 1,000); a call at 11,600 ms (difference 1,600 > 1,500)
                // increments failCount and calls save with the fetched id. firstCallTime is not
                // reset, so every later call past the window retries.
                if (firstTime == 0) {
                    firstCallTime = secondTime;
                } else {
                    if (secondTime - firstTime > 1500L) {
                        failCount++;
                        save(DeviceInfo.fetchId(), true);
                    }
                }
            }
        }
        // Returns whatever deviceId holds after the steps above: the cached value, a value save
        // just set, or empty.
        return deviceId;
    }

    /**
     * 获取来源标记的编码,来源标记为空时用默认值代替
     */
    public String getEncodedSourceTag() {
        // sourceTag is filled from memory first, then from the store, then from a fixed default.
        if (TextUtils.isEmpty(sourceTag) && TextUtils.isEmpty(sourceTag = PreferenceStore.getMMKV().getString(Decoder.decode(new byte[]{}, 145), "")))
            sourceTag = ByteDecoder.decode(new byte[]{}, 114);
        // getBytes uses the platform default charset; the bytes become Base64 without line breaks.
        String value = Base64Text.encode(sourceTag.getBytes());
        String text = Decoder.decode(new byte[]{}, 168) + value;
        Logger.log(Decoder.decode(new byte[]{}, 208), text);
        // Only the Base64 text is returned; the prefixed form is for the log only.
        return value;
    }

    /**
     * 缓存中没有有效标识时,由传入的值或设备属性生成标识
     */
    public void save(String candidateId, boolean probeDevice) {
        // If the store already holds a valid id, that id wins and nothing is overwritten.
        deviceId = PreferenceStore.getString(Decoder.decode(new byte[]{}, 9), "");

        if (isValid(deviceId))
            return;
        //首次传入空值时只计数
        if (failCount > 0 || !TextUtils.isEmpty(candidateId)) {
            String message = Decoder.decode(new byte[]{}, 219) + candidateId;
            Logger.log(Decoder.decode(new byte[]{}, 54), message);
            if (isValid(candidateId)) {
                sourceTag = Decoder.decode(new byte[]{}, 70);
                // nameUUIDFromBytes builds a name-based UUID, so the same candidate always maps to
                // the same id.
                deviceId = UUID.nameUUIDFromBytes(candidateId.getBytes()).toString();
                PreferenceStore.getMMKV().putString(ByteDecoder.decode(new byte[]{}, 164), deviceId);
                PreferenceStore.getMMKV().putString(ByteDecoder.decode(new byte[]{}, 73), sourceTag);
            } else {
                // For an invalid candidate, an id is derived from device properties only when
                // probing was asked for or an extra value is present; otherwise deviceId keeps the
                // value read from the store.
                if (DeviceIdPrivacy.getInstance().getExtra()!=null||probeDevice) {
                    refreshIds();
                    return;
                }
                return;
            }
        } else
            failCount++;
    }

    /**
     * Tries sources in a fixed order; after the first, each one runs only while deviceId is still
     * invalid, so the first valid hash stops the chain. Each successful step sets sourceTag
     * together with deviceId.
     */
    public final void refreshIds() {
        // Below API 26, the identifier plus hardware string is tried first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String source = DeviceInfo.getDeviceIdentifier() + DeviceInfo.getHardware();

            if (!TextUtils.isEmpty(source)) {
                sourceTag = DeviceInfo.getHardware() + ByteDecoder.decode(new byte[]{}, 41);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String text = ByteDecoder.decode(new byte[]{}, 60) + source;
            Logger.log(ByteDecoder.decode(new byte[]{}, 119), text);
        }

        if (!isValid(deviceId)) {
            // Next comes the persisted id from DeviceInfo.
            String source = DeviceInfo.getPersistedId();
            if (!TextUtils.isEmpty(source)) {
                sourceTag = source + ByteDecoder.decode(new byte[]{}, 165);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String text = Decoder.decode(new byte[]{}, 215) + source;
            Logger.log(Decoder.decode(new byte[]{}, 85), text);
        }

        if (!isValid(deviceId)) {
            // Then comes an id that DeviceInfo returns or creates.
            String source = DeviceInfo.getOrCreateId();
            if (!TextUtils.isEmpty(source)) {
                sourceTag = source + Decoder.decode(new byte[]{}, 141);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String text = ByteDecoder.decode(new byte[]{}, 160) + source;
            Logger.log(ByteDecoder.decode(new byte[]{}, 131), text);
        }

        if (!isValid(deviceId)) {
            //仅对匹配的品牌使用系统属性
            String source = DeviceInfo.getBrand();
            if (!TextUtils.isEmpty(source)) {
                // The build property is used only when the lower-cased brand equals one of two
                // fixed names.
                if (source.toLowerCase().equals(ByteDecoder.decode(new byte[]{}, 53)) || source.toLowerCase().equals(ByteDecoder.decode(new byte[]{}, 37))) {
                    String text = DeviceInfo.getBuildProperty("");
                    source = text + DeviceInfo.getHardware();
                    if (!TextUtils.isEmpty(source)) {
                        sourceTag = DeviceInfo.getHardware() + Decoder.decode(new byte[]{}, 19);
                        deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                    }
                    text = Decoder.decode(new byte[]{}, 82) + source;
                    Logger.log(ByteDecoder.decode(new byte[]{}, 67), text);
                }
            }
        }
        // On API 26 and up, model plus build id is tried, unless the model is empty or equals a
        // fixed excluded value.
        if (!isValid(deviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String source = DeviceInfo.getModel();
            if (TextUtils.isEmpty(source) || source.equals(ByteDecoder.decode(new byte[]{}, 111))) {
            } else {
                source = DeviceInfo.getModel() + DeviceInfo.getBuildId();
                if (!TextUtils.isEmpty(source)) {
                    sourceTag = DeviceInfo.getBuildId() + Decoder.decode(new byte[]{}, 131);
                    deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
                }
                String text = Decoder.decode(new byte[]{}, 28) + source;
                Logger.log(ByteDecoder.decode(new byte[]{}, 0), text);
            }
        }
        if (!isValid(deviceId)) {
            // Boot time plus hardware is the last derived source.
            String source = DeviceInfo.getBootTimeMillis() + DeviceInfo.getHardware();
            if (!TextUtils.isEmpty(source)) {
                sourceTag = DeviceInfo.getHardware() + Decoder.decode(new byte[]{}, 55);
                deviceId = UUID.nameUUIDFromBytes(source.getBytes()).toString();
            }
            String text = Decoder.decode(new byte[]{}, 180) + source;
            Logger.log(Decoder.decode(new byte[]{}, 108), text);
        }
        if (!isValid(deviceId)) {
            //全部无效时使用默认值
            String text = Decoder.decode(new byte[]{}, 207);
            Logger.log(text, ByteDecoder.decode(new byte[]{}, 75));
            // A fixed default id leaves deviceId non-null before the equals check below.
            deviceId = Decoder.decode(new byte[]{}, 35);
        }
        // Id and tag are persisted unless the id equals the fixed value compared here.
        if (!deviceId.equals(ByteDecoder.decode(new byte[]{}, 53))) {
            MMKV mMKV = PreferenceStore.getMMKV();
            mMKV.putString(ByteDecoder.decode(new byte[]{}, 226), deviceId);
            MMKV mMKV1 = PreferenceStore.getMMKV();
            mMKV1.putString(Decoder.decode(new byte[]{}, 64), sourceTag);
        }
    }

    /**
     * 非空且不匹配排除规则时返回true
     */
    public boolean isValid(String str) {
        // Null or empty is invalid; otherwise a value is invalid only when the whole string
        // matches the decoded pattern, since matches is used rather than find.
        if (TextUtils.isEmpty(str))
            return false;
        String regex = ByteDecoder.decode(new byte[]{}, 80);
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) return false;
        return true;
    }
}
