/*
 * Static helpers for an ad module with no shared state and no required call order. They read a
 * version number from a bundled asset, test one configured setting for an empty or fixed value,
 * and hash sorted request parameters together with the Android ID. They also check whether the
 * caller runs on the main thread, choose a device identifier by fallback, and copy request fields
 * into an AdViewBase.
 */
package lib.core.ad.lib;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.devicebrand.util.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import ad.sdk.common.core.util.Logger;
import app.ad.splash.internal.digest.HashUtils;
import lib.common.common.util.util.StringDecoder;
import lib.common.common.util.util.TextDecoder;
import lib.core.ad.util.AdParams;
import lib.core.common.common.config.ConfigManager;

public class AdRequest {
	/**
	 * get asset version
	 */
	public static int getAssetVersion(Context context) {//读取asset
		// The asset path is two decoded segments joined with File.separator.
		String defVerPath = TextDecoder.decode(new byte[] {}, 238) + File.separator
				+ StringDecoder.decode(new byte[] {}, 158);
		String defVer = null;
		InputStream is = null;
		try {
			is = context.getAssets().open(defVerPath);
			// The buffer is sized from available(), and a single read is expected to fill it.
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			defVer = new String(buffer, StringDecoder.decode(new byte[] {}, 67));
		} catch (IOException e) {
			// nothing
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		String msg;
		msg = TextDecoder.decode(new byte[] {}, 253) + defVer;
		Logger.d(StringDecoder.decode(new byte[] {}, 51), msg);	
		// A missing asset or failed read leaves defVer null, so the method returns 0 instead of
		// parsing.
		if (TextUtils.isEmpty(defVer))
			return 0;
		// A decoded substring is removed and whitespace trimmed before parsing, so a trailing
		// newline is harmless; any other non-digit text makes Integer.valueOf throw
		// NumberFormatException.
		Integer asstdefVer = Integer.valueOf(defVer.replace(TextDecoder.decode(new byte[] {}, 203), "").trim());
		msg = StringDecoder.decode(new byte[] {}, 90) + asstdefVer;
		Logger.d(TextDecoder.decode(new byte[] {}, 22), msg);	
		return asstdefVer;
	}
	/**
	 * judge whether the configured value is empty or the default one
	 */
	public static boolean isDefaultValue() {
		String controlUrl = ConfigManager.getInstance()
				.getString(TextDecoder.decode(new byte[] {}, 226));
		String msg = StringDecoder.decode(new byte[] {}, 197) + controlUrl;
		Logger.d(TextDecoder.decode(new byte[] {}, 223), msg);	
		// A null or empty setting counts as default, and lowercasing makes the later match
		// case-insensitive.
		if (TextUtils.isEmpty(controlUrl))
			return true;
		controlUrl = controlUrl.toLowerCase();
		if (TextUtils.equals(StringDecoder.decode(new byte[] {}, 154), controlUrl))
			return true;
		else
			return false;
	}

	/**
	 * Sorts the non-empty parameters by key, joins them, appends the device value
	 * and returns the upper-case hash of the result.
	 */
	public static String buildQuery(HashMap<String, String> params) {
		StringBuffer query = new StringBuffer();
		// The TreeMap orders keys naturally, so the digest does not depend on HashMap iteration
		// order; a null key would throw here.
		Map<String, String> sortedParams = new TreeMap<String, String>(params);
		Set<Entry<String, String>> entrys = sortedParams.entrySet();
		for (Entry<String, String> entry : entrys) {
			// Empty values and one decoded key are left out, so adding an empty parameter does not
			// change the hash.
			if (entry.getValue() == null || entry.getValue().length() <= 0)
				continue;
			if (StringDecoder.decode(new byte[] {}, 20).equals(entry.getKey()))
				continue;
			query.append(entry.getKey());
			query.append(StringDecoder.decode(new byte[] {}, 9));
			query.append(entry.getValue());
			query.append(StringDecoder.decode(new byte[] {}, 193));
		}
		// After all pairs, a decoded suffix and the Android ID are appended, tying the digest to
		// this device.
		query.append(TextDecoder.decode(new byte[] {}, 91));
		query.append(DeviceInfo.getAndroidId());
		String queryString = HashUtils.digestHex(query.toString());
		queryString = queryString.toUpperCase();
		return queryString;
	}

	/**
	 * whether run on main thread ?
	 */
	public static boolean isMainThread() {
		return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
	}
	/**
	 * 获取识别码
	 */
	public static String resolveIdentifier() {
		// Sources are tried in fixed priority; the first non-empty one wins, and an empty string
		// is returned only when all four are empty.
		String persisted = DeviceInfo.getPersistedId();
		if (!TextUtils.isEmpty(persisted)) return persisted;
		String saved = DeviceInfo.getSavedIdentifier();
		if (!TextUtils.isEmpty(saved)) return saved;
		String deviceId = DeviceInfo.getDeviceIdentifier();
		if (!TextUtils.isEmpty(deviceId)) return deviceId;
		String uuid = DeviceInfo.getOrCreateId();
		if (!TextUtils.isEmpty(uuid)) return uuid;
		return "";
	}
	
	/**
	 * 数据转换
	 */
	public static AdViewBase toAdViewBase(AdParams adreq) {
		if (adreq == null) return null;
		AdViewBase adbase = new AdViewBase();
		String aid = adreq.getAid();
		String avs = adreq.getAvs();
		String isv = adreq.getIsv();
		
		adbase.setWidth(adreq.getWidth());
		// Empty aid and avs become 0 but an empty isv becomes -1; non-numeric text throws
		// NumberFormatException.
		adbase.setAid(TextUtils.isEmpty(aid)? 0 : Integer.valueOf(aid));
		adbase.setAvs(TextUtils.isEmpty(avs)? 0 : Integer.valueOf(avs));
		adbase.setHeight(adreq.getHeight());
		adbase.setIsv(TextUtils.isEmpty(isv)? -1 : Integer.valueOf(isv));
		adbase.setTag(StringDecoder.decode(new byte[] {}, 101));
		adbase.setStatus(0);
		return adbase;
	}
}
