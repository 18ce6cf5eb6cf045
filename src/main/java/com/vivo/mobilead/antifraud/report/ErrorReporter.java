/*
 * Builds error reports as JSON strings through one shared instance reached by getInstance.
 * buildReport fills a ReportData with fixed labels, the OS release, the device model, the app id
 * and channel from the option captured at construction, and the device identifiers from
 * DeviceIdCache, then adds the given throwable's stack trace. It serializes and encodes that data
 * and wraps the result in an outer JSON object. buildBaseReport fills the same kinds of fields
 * with other fixed labels and no stack trace.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.ReportData;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdCache;
import com.vivo.mobilead.antifraud.support.ReportEncoder;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

public final class ErrorReporter {
    private VivoAntiFraud.VivoOption option;

    /**
     * 私有构造函数，读取全局配置
     * 单例实例由 Holder 持有
     */
    private ErrorReporter() {
        // The option is read only once, here; if it is null when Holder first builds the instance,
        // every later report leaves the app id and channel unset.
        option = VivoAntiFraud.option;
    }

    /**
     * The byte argument is ignored; this overload only delegates to the private constructor.
     */
    public ErrorReporter(byte b) {
        this();
    }

    public static ErrorReporter getInstance() {
        return Holder.getInstance();
    }

    public static final class Holder {
        /**
         * The JVM initializes Holder on its first use, so the instance is created lazily and only
         * once, even across threads.
         */
        private static final ErrorReporter instance = new ErrorReporter((byte) 0);

        private Holder() {}

        public static ErrorReporter getInstance() {
            return instance;
        }
    }

    /**
     * 构建基础的报告数据
     * 设置固定标识、系统版本、设备型号、配置项与设备标识
     *
     * @return 基础的报告数据对象
     */
    private ReportData buildBaseReport() {
        ReportData report = new ReportData();

        // 设置固定标识
        report.setType(StringDecoder3.appContext(new byte[]{}, 143));
        report.setSubType(StringDecoder3.appContext(new byte[]{}, 114));
        report.setTag(StringDecoder.timer(new byte[]{}, 95));
        report.setOsVersion(Build.VERSION.RELEASE); // 系统版本
        report.setModel(Build.MODEL);            // 设备型号

        // 设置应用相关信息
        if (option != null) {
            report.setAppId(option.getAppId());
            report.setChannel(option.getChannel());
        }

        // 从缓存获取设备标识信息
        report.setOaid(DeviceIdCache.getInstance().getOaid());
        report.setVaid(DeviceIdCache.getInstance().getVaid());
        report.setAaid(DeviceIdCache.getInstance().getAaid());

        return report;
    }

    /**
     * 将异常堆栈信息转换为字符串
     * 包含主异常及其所有原因异常的堆栈信息
     * 如果字符串超过4096个字符，则进行截取
     *
     * @param t 异常对象
     * @return 堆栈信息的字符串形式
     */
    private static String stackTraceToString(Throwable t) {
        // A null throwable and any failure inside the try both return an empty string rather than
        // throwing.
        if (t == null) return "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cur = t;
            // Each throwable in the cause chain is printed in turn into the same writer, starting
            // with t itself.
            do {
                cur.printStackTrace(pw);  // 打印当前异常堆栈
                cur = cur.getCause();     // 获取原因异常
            } while (cur != null);        // 遍历整个异常链
            // Closing flushes the PrintWriter, so sw holds all the output before toString is
            // called.
            pw.close();
            String res = sw.toString();
            // 限制长度为4096个字符
            if (res.length() > 4096) {
                res = res.substring(0, 4096);
            }
            return res;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 构建最终的错误报告数据包
     *
     * @param t 异常对象
     * @return 完整报告的 JSON 字符串，如果发生异常则返回异常信息字符串
     */
    public final String buildReport(Throwable t) {
        try {
            // 创建并初始化报告数据
            ReportData report = new ReportData();
            report.setType(StringDecoder3.appContext(new byte[]{}, 235));
            report.setSubType(StringDecoder.timer(new byte[]{}, 242));
            report.setTag(StringDecoder3.appContext(new byte[]{}, 181));
            report.setOsVersion(Build.VERSION.RELEASE); // 系统版本
            report.setModel(Build.MODEL);            // 设备型号

            // 设置应用信息
            if (option != null) {
                report.setAppId(option.getAppId());
                report.setChannel(option.getChannel());
            }

            // 设置设备标识信息
            report.setOaid(DeviceIdCache.getInstance().getOaid());
            report.setVaid(DeviceIdCache.getInstance().getVaid());
            report.setAaid(DeviceIdCache.getInstance().getAaid());
            // The stack trace goes only into the encoded payload, not into the outer object.
            report.setStackTrace(stackTraceToString(t));  // 设置异常堆栈信息

            // 对报告数据进行编码
            String dataContentEncoded = ReportEncoder.encode(ReportEncoder.toJson(report).toString().getBytes());

            // 构建最终的报告结构
            JSONObject root = new JSONObject();
            // The outer object holds the report id unencoded, a fixed label, the channel when an
            // option exists, the number 1, the encoded payload and two empty strings.
            root.put(StringDecoder3.appContext(new byte[]{}, 111), report.getReportId());
            root.put(StringDecoder3.appContext(new byte[]{}, 93), StringDecoder3.appContext(new byte[]{}, 195));

            // 如果有配置项，也加入报告
            if (option != null) {
                root.put(StringDecoder.timer(new byte[]{}, 171), option.getChannel());
            }
            root.put(StringDecoder.timer(new byte[]{}, 164), 1);
            root.put(StringDecoder3.appContext(new byte[]{}, 159), dataContentEncoded);  // 编码后的报告数据
            root.put(StringDecoder3.appContext(new byte[]{}, 202), "");
            root.put(StringDecoder3.appContext(new byte[]{}, 137), "");

            return root.toString();

        } catch (Throwable th) {
            // Any failure, including one from encoding or from a JSON put, returns the throwable's
            // text instead of JSON, so callers cannot assume the result parses.
            return th.toString();
        }
    }
}
