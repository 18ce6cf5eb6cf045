/*
 * Gathers signing and package facts about the host app, for reporting. Every entry point reads the
 * static ContextHolder.context and returns a neutral value (0, "", null or an error entry) when it
 * is unset. collectCertificateInfo records the APK path and whether it starts with an expected
 * prefix. It then adds the hash of the first certificate parsed straight from the APK's signing
 * block. Last, it adds the hashes of the signers reported by PackageManager. The four map keys are
 * decoded once at class load and shared by every map writer.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.device.zip.ZipSignatureParser;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.support.ReflectUtil;
import com.vivo.mobilead.antifraud.support.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.runtime.core.codec.impl.StringDecoder;
import strings.runtime.core.codec.impl.StringDecoder3;

public final class SignatureUtils {
    /**
     * errorKey is written by several steps with plain put, so a later error replaces an earlier
     * one and only the last survives in the map.
     */
    private static final String errorKey = StringUtils.decodeString(StringDecoder.decode(new byte[]{

    }, 14));
    private static final String hashKey = StringUtils.decodeString(StringDecoder.decode(new byte[]{

    }, 217));
    private static final String pathKey = StringUtils.decodeString(StringDecoder3.decode(new byte[]{

    }, 15));
    private static final String signersKey = StringUtils.decodeString(StringDecoder3.decode(new byte[]{

    }, 34));


    /**
     * Returns 0 when no context is set, which no installed app reports as its real target.
     */
    public static int getTargetSdkVersion() {
        if (ContextHolder.context == null) return 0;
        return ContextHolder.context.getApplicationInfo().targetSdkVersion;
    }


    /**
     * Reflectively calls a no-arg method on the given object for encoded bytes and parses them as
     * an X.509 certificate. Any failure returns "", whether from a wrong object type, null bytes
     * or bad encoding.
     */
    public static String getCertSubject(Object signatureObj) {
        if (signatureObj == null) return "";
        try {
            byte[] signatureByteArray = (byte[]) ReflectUtil.invokeNoArgMethod(signatureObj, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 57)));
            CertificateFactory cf = CertificateFactory.getInstance(StringDecoder3.decode(new byte[]{

            }, 241));
            X509Certificate x509Cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signatureByteArray));
            return x509Cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * SigningInfo exists only from API 28, so older devices add nothing and the signers key is
     * then absent from the map.
     */
    private static void collectSigners(Map<String, Object> retMap) {
        if (ContextHolder.context == null) return;
        PackageInfo pi;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                pi = ContextHolder.context
                        .getPackageManager()
                        .getPackageInfo(ContextHolder.context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                Signature[] signatures = pi.signingInfo.getApkContentsSigners();
                List<Object> signers = new ArrayList<>();
                for (Signature signature : signatures) {
                    // Signature.hashCode is computed from the certificate bytes, so these values
                    // can be compared with the hash put under hashKey.
                    signers.add(signature.hashCode());
                }
                retMap.put(signersKey, signers);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same path check and APK parse as collectCertificateInfo, without adding signers.
     */
    private static void putCertHash(Map<String, Object> retMap, String codePath) {
        if (TextUtils.isEmpty(codePath)) {
            retMap.put(errorKey, StringUtils.decodeString(StringDecoder.decode(new byte[]{

            }, 172)));
            return;
        }
        retMap.put(pathKey, codePath);
        // A prefix mismatch only records an error; parsing still runs, so the map can hold both an
        // error and a hash.
        if (!codePath.startsWith(StringUtils.decodeString(StringDecoder.decode(new byte[]{

        }, 104)) + getSystemPackageName())) {
            retMap.put(errorKey, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 215)) + getSystemPackageName() + StringDecoder3.decode(new byte[]{

            }, 155));
        }

        // Declared outside the try so the finally block can close the file even when parsing
        // throws.
        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(codePath, StringDecoder.decode(new byte[]{

            }, 90));
            byte[] sigblock = ZipSignatureParser.findSignatureBlock(apk);
            ZipSignatureParser.ParseResult result = ZipSignatureParser.parseCertificates(apk, sigblock);
            // Takes the first certificate of the first chain. Empty chains throw, and the catch
            // below stores the message, which may be null.
            X509Certificate x509Cert = result.certificateChains[0][0];
            // Wrapping the certificate in Signature makes the stored hash use the same function as
            // collectSigners.
            Signature sig = new Signature(x509Cert.getEncoded());
            retMap.put(hashKey, sig.hashCode());
        } catch (Throwable e) {
            retMap.put(errorKey, e.getMessage());
        } finally {
            try {
                if (apk != null) apk.close();
            } catch (Exception ignores) {
            }
        }
    }


    /**
     * Calls a reflectively named (String, int) method on PackageManager with flag 64 and reads an
     * array field from the result. An empty array becomes null, so callers only test for null. Any
     * exception also yields null.
     */
    private static Object[] getPackageSignatures(String pkgName) {
        if (ContextHolder.context == null) return null;
        try {
            Object packageInfo = ReflectUtil.invokeMethod(
                    ContextHolder.context.getPackageManager(),
                    StringUtils.decodeString(StringDecoder.decode(new byte[]{

                    }, 123)),
                    new Class[]{String.class, int.class},
                    new Object[]{pkgName, 64}
            );
            if (packageInfo == null) return null;
            Object[] signatures = (Object[]) ReflectUtil.getArrayField(packageInfo, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 161)));
            if (signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {
            // ignores
        }
        return null;
    }


    /**
     * Falls back to "" when the reflective call fails. Callers concatenate the result into a path
     * prefix and a message.
     */
    public static String getSystemPackageName() {
        if (ContextHolder.context == null) return "";
        String packageName = "";
        try {
            packageName = (String) ReflectUtil.invokeNoArgMethod(ContextHolder.context, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 250)));
        } catch (Exception ignore) {
        }
        return packageName;
    }


    /**
     * Returns null when there is no context or no signatures, never an empty array.
     */
    public static Object getFirstSignature() {
        if (ContextHolder.context == null) return null;
        Object[] sigs = getPackageSignatures(ContextHolder.context.getPackageName());
        if (sigs != null && sigs.length > 0) {
            return sigs[0];
        }
        return null;
    }


    /**
     * Looks up the package named by getSystemPackageName with flags 0. A lookup failure or a null
     * versionName both give "".
     */
    public static String getVersionName() {
        if (ContextHolder.context == null) return "";
        String version = "";
        try {
            version = ContextHolder.context.getPackageManager().getPackageInfo(getSystemPackageName(), 0).versionName;
            if (version == null) {
                version = "";
            }
        } catch (Exception ignore) {
        }
        return version;
    }


    /**
     * Builds a hex digest of the signature bytes through reflection. It gets a digest instance
     * from a static factory, resets it, feeds it the bytes and reads the result. Any failure along
     * the way returns "".
     */
    private static String toHexString(Object sig) {
        if (sig == null) return "";
        try {
            StringBuilder ret = new StringBuilder();
            Object mSignature = ReflectUtil.invokeNoArgMethod(sig, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 87)));
            Object mDigest = ReflectUtil.invokeMethod(
                    StringUtils.decodeString(StringDecoder3.decode(new byte[]{

                    }, 91)),
                    StringUtils.decodeString(StringDecoder3.decode(new byte[]{

                    }, 115)),
                    new Class[]{String.class},
                    new String[]{StringUtils.decodeString(StringDecoder.decode(new byte[]{

                    }, 61))}
            );
            ReflectUtil.invokeNoArgMethod(
                    mDigest,
                    StringUtils.decodeString(StringDecoder3.decode(new byte[]{

                    }, 247))
            );
            ReflectUtil.invokeMethod(
                    mDigest,
                    StringUtils.decodeString(StringDecoder.decode(new byte[]{

                    }, 58)),
                    new Class[]{byte[].class},
                    new Object[]{mSignature}
            );
            byte[] digest = (byte[]) ReflectUtil.invokeNoArgMethod(mDigest, StringUtils.decodeString(StringDecoder.decode(new byte[]{

            }, 123)));
            for (byte b : digest) {
                // Masking with 255 turns signed bytes into 0..255. For example, byte -1 becomes
                // 255, which is "ff".
                int i = b & 255;
                // A single hex digit, such as 10 giving "a", gets a padding string appended first
                // so each byte keeps a fixed width.
                if (Integer.toHexString(i).length() == 1) {
                    ret.append(StringDecoder3.decode(new byte[]{

                    }, 154));
                }
                ret.append(Integer.toHexString(i));
            }
            return ret.toString();
        } catch (Throwable e) {
        }
        return "";
    }


    private static String decryptString(String encoded) {
        return StringUtils.decodeString(encoded);
    }

    /**
     * Builds a fresh map on each call. The error key marks a missing context, an empty sourceDir,
     * a path-prefix mismatch or a parse failure. The path, hash and signers keys appear only when
     * their step succeeds.
     */
    public static Map<String, Object> collectCertificateInfo() {
        Map<String, Object> retMap = new HashMap<>();

        if (ContextHolder.context == null) {
            retMap.put(errorKey, StringUtils.decodeString(StringDecoder.decode(new byte[]{

            }, 31)));
            return retMap;
        }

        String codePath = ContextHolder.context.getApplicationInfo().sourceDir;
        // Even without a source path, PackageManager signers are still collected before returning.
        if (TextUtils.isEmpty(codePath)) {
            retMap.put(errorKey, StringUtils.decodeString(StringDecoder.decode(new byte[]{

            }, 176)));
            collectSigners(retMap);
            return retMap;
        }

        retMap.put(pathKey, codePath);
        // The expected prefix is a decoded string followed by getSystemPackageName(). If that name
        // is "", only the decoded part is checked.
        if (!codePath.startsWith(StringUtils.decodeString(StringDecoder.decode(new byte[]{

        }, 12)) + getSystemPackageName())) {
            retMap.put(errorKey, StringUtils.decodeString(StringDecoder3.decode(new byte[]{

            }, 148)) + getSystemPackageName() + StringDecoder.decode(new byte[]{

            }, 28));
        }

        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(codePath, StringDecoder.decode(new byte[]{

            }, 228));
            byte[] sigblock = ZipSignatureParser.findSignatureBlock(apk);
            ZipSignatureParser.ParseResult result = ZipSignatureParser.parseCertificates(apk, sigblock);
            X509Certificate x509Cert = result.certificateChains[0][0];
            Signature sig = new Signature(x509Cert.getEncoded());
            retMap.put(hashKey, sig.hashCode());
        } catch (Throwable e) {
            retMap.put(errorKey, e.getMessage());
        } finally {
            try {
                if (apk != null) apk.close();
            } catch (Exception ignores) {
            }
        }

        // Runs after the file step whatever its outcome, so signer hashes are reported even when
        // APK parsing failed.
        collectSigners(retMap);
        return retMap;
    }

    /**
     * Returns 1 when the FLAG_DEBUGGABLE bit is set in the app flags, and 0 otherwise or without a
     * context.
     */
    public static int isDebuggable() {
        if (ContextHolder.context == null) return 0;
        if ((ContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Groups a retry count, a limit, a label, a list of names and a map of values as private state
     * with no logic of its own.
     */
    public final static class ProbeState {
        private int retries;
        private int limit;
        private String label;
        private List<String> names;
        private Map<String, Object> values;
    }
}
