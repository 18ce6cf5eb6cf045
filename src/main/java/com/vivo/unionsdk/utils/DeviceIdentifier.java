/*
 * Resolves a device identifier string once and caches it, trying a chain of reflective lookups,
 * then TelephonyManager, then a fixed decoded value. It also keeps a MiitHelper.MiitIdInfo holder
 * that is filled through MiitHelper callbacks. Static initialisation sets two capability flags
 * from system properties and reflection, and getDeviceId uses them to choose its lookup order. The
 * resolved id, the file-based id and the holder sit in static fields shared by all callers; the
 * two ids are recomputed only while they are empty. getIdsHolder and fetchDeviceIds start a
 * MiitHelper query on API 28 and above when no holder is set, and setIdsHolder is the writer for
 * that holder.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import protect.strings.strings.codec.codec.SecondaryStringDecoder;
import protect.strings.strings.codec.codec.StringDecoder;

public class DeviceIdentifier {
	
	private static String solutionProperty = "ro.vivo.product.solution";
	
	private static String qcomSolution = "QCOM";
	
	private static String defaultSolution = "";
	
	/**
	 * Cached result of getDeviceId; while it is empty, the next call runs the whole lookup chain
	 * again.
	 */
	private static String deviceId = "";
	
	/**
	 * Trimmed content of the id file read by getCachedFileId; it stays empty when both reads fail,
	 * so the read is retried on the next call.
	 */
	private static String cachedFileId = "";
	
	/**
	 * volatile so that a holder set from a callback thread is seen by getIdsHolder and
	 * fetchDeviceIds without locking.
	 */
	private static volatile MiitHelper.MiitIdInfo idsHolder;
	
	/**
	 * Zero-length array used only as the monitor for the file read in getCachedFileId.
	 */
	private final static byte[] fileLock = new byte[0];
	
	/**
	 * True when a decoded system property value contains a decoded marker; AppUtils supplies the
	 * second argument when the property is absent. When true, getDeviceId prefers getIdFromService
	 * over the vendor lookups.
	 */
	private static final boolean binderServiceSupported = AppUtils.getReflectedStringOrDefault(
			SecondaryStringDecoder.decode(new byte[]{}, 207),
			SecondaryStringDecoder.decode(new byte[]{}, 67)).contains(StringDecoder.timer(new byte[]{}, 37));
	
	/**
	 * Static initialisers run in textual order, so solutionProperty and the two constants above
	 * must stay declared before these three fields.
	 */
	private static String solution = AppUtils.getReflectedStringOrDefault(solutionProperty, "");
	
	/**
	 * The two compared constants differ, so isQcom and isDefaultSolution are never both true; an
	 * empty solution value selects the default branch.
	 */
	private static boolean isQcom = qcomSolution.equals(solution);
	
	private static boolean isDefaultSolution = defaultSolution.equals(solution);
	
	/**
	 * Decided once in the static block below; it stays false when a reflective step throws before
	 * the assignment.
	 */
	private static boolean vendorIdSupported;
	
	static {
		// Below API 21 the check depends on the solution flags, and any other solution value
		// leaves vendorIdSupported false.
		if (Build.VERSION.SDK_INT < 21) {
			if (isDefaultSolution) {
				try {
					Class<?> clazz = Class.forName(StringDecoder.timer(new byte[]{}, 125));
					Field field = clazz.getDeclaredField(SecondaryStringDecoder.decode(new byte[]{}, 102));
					field.setAccessible(true);
					vendorIdSupported = field.getBoolean(clazz.newInstance());
					Field declaredField = clazz.getDeclaredField(StringDecoder.timer(new byte[]{}, 27));
					declaredField.setAccessible(true);
				} catch (Exception e) {
					// The failure is only logged, so vendorIdSupported keeps whatever value it
					// held when the exception was thrown.
					LogUtils.error(StringDecoder.timer(new byte[]{}, 197),
							StringDecoder.timer(new byte[]{}, 185) + e.getMessage());
				}
			} else if (isQcom) {
				// Reset first so that a throw anywhere in the chain below leaves the flag false.
				vendorIdSupported = false;
				try {
					Class<?> clazz2 = Class.forName(StringDecoder.timer(new byte[]{}, 80));
					Method method = clazz2.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 98),
							new Class[0]);
					if (method != null) {
						Object obj = method.invoke(null, new Object[0]);
						Method method2 = clazz2.getMethod(StringDecoder.timer(new byte[]{}, 76),
								new Class[0]);
						if (method2 != null) {
							vendorIdSupported = ((Boolean) method2.invoke(obj, new Object[0])).booleanValue();
						}
					}
				} catch (Exception e2) {
					LogUtils.error(StringDecoder.timer(new byte[]{}, 115),
							SecondaryStringDecoder.decode(new byte[]{}, 7) + e2.getMessage());
				}
			}
		} else {
			// API 21 and above use the same pattern of a static factory followed by a boolean
			// query, through checkIdSupported.
			vendorIdSupported = checkIdSupported();
		}
		LogUtils.info(SecondaryStringDecoder.decode(new byte[]{}, 236),
				new StringBuilder().append(StringDecoder.timer(new byte[]{}, 232)).append(isDefaultSolution).append(StringDecoder.timer(new byte[]{}, 163)).append(vendorIdSupported).toString());
	}
	
	/**
	 * Returns idsHolder as read after any query has been started, so it may still be null when the
	 * result arrives later through the NullIdsCallback.
	 */
	public static MiitHelper.MiitIdInfo getIdsHolder(Context context) {
		if (idsHolder == null && Build.VERSION.SDK_INT >= 28) {
			new MiitHelper(new NullIdsCallback()).getDeviceIds(context);
		}
		return idsHolder;
	}
	
	// Looks up a system service binder and queries its interface for the id.
	private static String getIdFromService() {
		// Works in two steps: a static lookup taking a String yields a binder, then a static
		// converter taking an IBinder wraps it in an object whose no-argument method returns the
		// id. Each listed reflective failure is printed and yields an empty string.
		try {
			Class<?> mmsClass = null;
			Object serviceObject = null;
			mmsClass = Class.forName(StringDecoder.timer(new byte[]{}, 98));
			Method getMethod = mmsClass.getMethod(StringDecoder.timer(new byte[]{}, 79),
					new Class[]{String.class});
			
			serviceObject = getMethod.invoke(null, SecondaryStringDecoder.decode(new byte[]{}, 194));
			mmsClass = Class.forName(StringDecoder.timer(new byte[]{}, 124));
			Method getMethod2 = mmsClass.getMethod(StringDecoder.timer(new byte[]{}, 89),
					new Class[]{IBinder.class});
			serviceObject = getMethod2.invoke(null, new Object[]{serviceObject});
			// A null wrapper means no service is available; the empty string keeps getDeviceId
			// moving down its fallback chain.
			if (serviceObject == null) {
				return "";
			}
			Class<?> aClass = serviceObject.getClass();
			Method method2 = aClass.getMethod(StringDecoder.timer(new byte[]{}, 140),
					new Class[0]);
			return (String) method2.invoke(serviceObject, new Object[0]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Asks a singleton from a static factory for the id of the given slot; any exception,
	 * including one caused by a null singleton, produces an empty string.
	 */
	private static String getVendorDeviceId(int slotId) {
		try {
			Class<?> aClass = Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 211));
			Method getInstanceMethod = aClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 204),
					new Class[0]);
			if (null == getInstanceMethod) {
				return "";
			}
			Object phone = getInstanceMethod.invoke(null);
			Method getDeviceIdMethod = aClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 116),
					new Class[]{int.class});
			if (getDeviceIdMethod != null) {
				return (String) getDeviceIdMethod.invoke(phone, slotId);
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	/**
	 * Follows the same pattern as getVendorDeviceId, but the factory takes a Context and slot 0 is
	 * always queried on the returned object's runtime class.
	 */
	private static String getDeviceIdByContext(Context context) {
		try {
			Class<?> aClass = Class.forName(StringDecoder.timer(new byte[]{}, 103));
			Method getInstanceMethod = aClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 182),
					new Class[]{Context.class});
			if (null == getInstanceMethod) {
				return "";
			}
			Object phone = getInstanceMethod.invoke(null, context);
			if (null == phone) {
				return "";
			}
			Class<?> phoneClass = phone.getClass();
			Method getDeviceIdMethod = phoneClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 184),
					new Class[]{int.class});
			return (String) getDeviceIdMethod.invoke(phone, 0);
		} catch (Exception e) {
		}
		return "";
	}

	
	/**
	 * Returns false unless both the factory call and the query succeed and the query reports true.
	 */
	private static boolean checkIdSupported() {
		boolean supported = false;
		try {
			Class<?> mmsClass = Class.forName(StringDecoder.timer(new byte[]{}, 10));
			Method getDefaultMethod = mmsClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 57),
					new Class[0]);
			if (null == getDefaultMethod) {
				return supported;
			}
			Object instance = getDefaultMethod.invoke(null, new Object[0]);
			Method supportMethod = mmsClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 84),
					new Class[0]);
			if (null != supportMethod) {
				supported = ((Boolean) supportMethod.invoke(instance, new Object[0])).booleanValue();
			}
		} catch (Exception e) {
		}
		return supported;
	}
	
	/**
	 * Returns its argument so a caller can store the holder and use it in one expression.
	 */
	public static MiitHelper.MiitIdInfo setIdsHolder(MiitHelper.MiitIdInfo value) {
		idsHolder = value;
		return value;
	}
	
	/**
	 * Threads that find the cache empty read under fileLock one after another. The primary path is
	 * tried first and the secondary path only on IOException; max 0 means the whole file is read.
	 */
	public static String getCachedFileId() {
		if (TextUtils.isEmpty(cachedFileId)) {
			synchronized (fileLock) {
				try {
					cachedFileId = readFileContent(
							new File(StringDecoder.timer(new byte[]{}, 105)),
							0, null).trim();
				} catch (IOException e) {
					try {
						cachedFileId = readFileContent(
								new File(StringDecoder.timer(new byte[]{}, 245)),
								0, null).trim();
					} catch (IOException e2) {
						LogUtils.error(StringDecoder.timer(new byte[]{}, 19), e2.getMessage());
					}
				}
			}
		}
		return cachedFileId;
	}

	/**
	 * Follows the same factory-then-query pattern with an Integer.TYPE slot argument; any
	 * exception returns an empty string.
	 */
	private static String getDefaultSolutionDeviceId(int i) {
		String str = "";
		try {
			Class<?> managerClass = Class.forName(StringDecoder.timer(new byte[]{}, 158));
			Method method = managerClass.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 109), new Class[0]);
			if (null == method) {
				return "";
			}
			Object manager = method.invoke(null, new Object[0]);
			Method method2 = managerClass.getMethod(StringDecoder.timer(new byte[]{}, 98), new Class[]{Integer.TYPE});
			if (method2 != null) {
				str = (String) method2.invoke(manager, new Object[]{Integer.valueOf(i)});
			}
		} catch (Exception e) {
		}
		return str;
	}
	
	/**
	 * Returns an empty string without caching when AppInstallUtils reports the app as not
	 * installed. Otherwise it stops at the first non-empty source: getDeviceIdByContext on API 22
	 * and above, then the service or vendor lookup chosen by the static flags, then reflective
	 * TelephonyManager calls, then tm.getDeviceId(), then a fixed decoded value.
	 */
	public static String getDeviceId(Context context) {
		if (AppInstallUtils.isNotInstalled(context)) {
			LogUtils.info(StringDecoder.timer(new byte[]{}, 134),
					StringDecoder.timer(new byte[]{}, 43));
			return "";
		}
		if (TextUtils.isEmpty(deviceId)) {
			LogUtils.debug(SecondaryStringDecoder.decode(new byte[]{}, 136),
					SecondaryStringDecoder.decode(new byte[]{}, 167));
			TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 1));
			if (Build.VERSION.SDK_INT >= 22) {
				deviceId = getDeviceIdByContext(context);
			}

			if (TextUtils.isEmpty(deviceId)) {
				if (binderServiceSupported) {
					deviceId = getIdFromService();
				} else if (vendorIdSupported) {
					// isDefaultSolution selects the singleton-manager lookup; every other
					// solution, including QCOM, uses getVendorDeviceId.
					if (isDefaultSolution) {
						deviceId = getDefaultSolutionDeviceId(0);
					} else {
						deviceId = getVendorDeviceId(0);
					}
				}
			}
			if (TextUtils.isEmpty(deviceId)) {
				// Holds the integer returned by a no-argument method on tm; it stays -1 when that
				// call fails.
				int i = -1;
				try {
					Class<?> clazz = tm.getClass();
					Method method = clazz.getMethod(StringDecoder.timer(new byte[]{}, 75),
							new Class[0]);
					// The previous accessibility is restored only when invoke returns normally.
					boolean isAccessible = method.isAccessible();
					method.setAccessible(true);
					i = ((Integer) method.invoke(tm, new Object[0])).intValue();
					method.setAccessible(isAccessible);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				try {
					String id;
					// i <= 1, including the -1 failure value, uses a no-argument getter. Larger
					// values, for example 2, use a getter that takes an int and is queried with 0.
					if (i <= 1) {
						Class<?> clazz2 = tm.getClass();
						Method method2 = clazz2.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 150),
								new Class[0]);
						boolean isAccessible2 = method2.isAccessible();
						method2.setAccessible(true);
						id = (String) method2.invoke(tm, new Object[0]);
						deviceId = id;
						method2.setAccessible(isAccessible2);
					}
					else {
						Class<?> clazz2 = tm.getClass();
						Method method2 = clazz2.getMethod(SecondaryStringDecoder.decode(new byte[]{}, 144),
								new Class[]{int.class});
						boolean isAccessible2 = method2.isAccessible();
						method2.setAccessible(true);
						id = (String) method2.invoke(tm, new Object[]{0});
						deviceId = id;
						method2.setAccessible(isAccessible2);
					}
				} catch (NoSuchMethodException e5) {
					e5.printStackTrace();
				} catch (IllegalAccessException e6) {
					e6.printStackTrace();
				} catch (IllegalArgumentException e7) {
					e7.printStackTrace();
				} catch (InvocationTargetException e8) {
					e8.printStackTrace();
				}
			}
			// Public API fallback; a SecurityException is swallowed and leaves the id empty.
			if (TextUtils.isEmpty(deviceId)) {
				try {
					deviceId = tm.getDeviceId();
				} catch (SecurityException e) {
				}
			}
			if (TextUtils.isEmpty(deviceId)) {
				// Cached like any other result, so later calls skip the chain.
				deviceId = StringDecoder.timer(new byte[]{}, 26);
			}
		}
		return deviceId;
	}
	
	// max > 0 reads at most max bytes (selp appended when cut), max < 0 keeps the
	// last -max bytes (selp prepended when cut), max == 0 reads the whole file.
	private static String readFileContent(File file, int max, String selp) throws IOException {
		// Both streams are closed in the finally block on every return path.
		String str = "";
		InputStream fis = new FileInputStream(file);
		BufferedInputStream bis = new BufferedInputStream(fis);
		try {
			long length = file.length();
			byte[] buf;
			int len;
			// A positive max, or max 0 on a non-empty file, reads once into a buffer one byte
			// larger than the limit so that overflow shows up. For example, max 10 on a 25-byte
			// file allocates 11 bytes, reads 11, and returns the first 10 plus selp. With only one
			// read call, a short read returns fewer bytes and no suffix.
			if (max > 0 || (length > 0 && max == 0)) {
				if (length > 0 && (max == 0 || length < max)) {
					max = (int) length;
				}
				buf = new byte[(max + 1)];
				len = bis.read(buf);
				if (len <= 0) {
					return str;
				} else if (len <= max) {
					return new String(buf, 0, len);
				} else if (null == selp) {
					return new String(buf, 0, max);
				} else {
					StringBuilder builder = new StringBuilder();
					builder.append(new String(buf, 0, max));
					builder.append(selp);
					return builder.toString();
				}
			} else if (max < 0) {
				// Reads chunks of -max bytes and swaps two buffers so that last holds the previous
				// full chunk. On a short read, last is shifted left by tmp and the new bytes are
				// appended. For example, max -4 over 10 bytes gives chunks 0-3 and 4-7, then 2
				// bytes, leaving last as bytes 6-9 with selp prepended.
				byte[] last = null;
				byte[] data = null;
				boolean rolled = false;
				while (true) {
					if (data != null) {
						rolled = true;
					}
					if (data == null) {
						data = new byte[(-max)];
					}
					int tmp = bis.read(data);
					byte[] buf2;
					if (tmp != data.length) {
						if (last == null && tmp <= 0) {
							return str;
						}
						if (last == null) {
							return new String(data, 0, tmp);
						}
						if (tmp > 0) {
							System.arraycopy(last, tmp, last, 0, last.length - tmp);
							System.arraycopy(data, 0, last, last.length - tmp, tmp);
						} else {
							// When the file ends exactly on a chunk boundary, the final read
							// returns -1. tmp becomes 1 only if more than one full chunk was read,
							// so an 8-byte file with max -4 gets selp but a 4-byte file does not.
							tmp = rolled ? 1 : 0;
						}

						if (null == selp || tmp == 0) {
							return new String(last);
						}
						
						StringBuilder builder2 = new StringBuilder();
						builder2.append(selp);
						builder2.append(new String(last));
						return builder2.toString();
					}

					buf2 = last;
					last = data;
					data = buf2;
				}
			}

			// Reached for max 0 when the file length is 0 or less. The loop reads 1024-byte chunks
			// and stops at the first read that returns fewer than 1024 bytes.
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			buf = new byte[1024];
			int len2;
			do {
				len2 = bis.read(buf);
				if (len2 > 0) {
					os.write(buf, 0, len2);
				}
			} while (len2 == 1024);
			return os.toString();
		} finally {
			bis.close();
			fis.close();
		}
	}

	/**
	 * On API 28 and above with no holder yet, starts a MiitHelper query with a ListenerIdsCallback
	 * wrapping the listener; if starting it throws, the listener receives null. Otherwise the
	 * current holder, which may be null, is passed straight to a non-null listener.
	 */
	public static void fetchDeviceIds(Context context, MiitHelper.IdsListener listener) {
		if (idsHolder == null && Build.VERSION.SDK_INT >= 28) {
			try {
				new MiitHelper(new ListenerIdsCallback(listener)).getDeviceIds(context);
			} catch (Exception e) {
				LogUtils.error(StringDecoder.timer(new byte[]{}, 211),
						SecondaryStringDecoder.decode(new byte[]{}, 104), e);
				if (null != listener) {
					listener.OnIdsAvalid(null);
				}
			}
		} else if (null != listener) {
			listener.OnIdsAvalid(idsHolder);
		}
	}
}
