/*
 * Runs as a background task that compares a manifest description bundled in the app's assets with
 * the components, meta-data and resources the app really has, and keeps one message per difference
 * in a shared list. doInBackground opens and reads the asset, parses it with ManifestParser, loads
 * the live components with ComponentLoader, then runs the check methods one after another, each
 * appending to problems. onPostExecute hands over to reportResult on the main thread, which logs
 * every collected message and throws IllegalArgumentException when there is any. The list is
 * filled only in doInBackground and read only afterwards, so it relies on AsyncTask running
 * doInBackground before onPostExecute.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder3;

/**
 * Takes no input and returns nothing; every result travels through the problems field instead of
 * the task's return value.
 */
public class AppConfigChecker extends AsyncTask<Void, Void, Void> {

    /**
     * Holds the application context from the constructor, so a running task does not keep an
     * Activity alive.
     */
    private Context context;
    /**
     * 所有错误信息
     */
    private ArrayList<String> problems = new ArrayList<String>();

    /**
     * 构造函数
     *
     * @param context Context
     */
    public AppConfigChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 检查metadata
     *
     * @param manifestInfo  ManifestInfo
     * @param componentInfo ComponentInfo
     */
    private void checkBundle(ManifestInfo manifestInfo, ComponentRegistry componentInfo) {
        // Every expected meta-data name must be present in the app's Bundle; when an expected
        // value is also given, the actual string must equal it.
        ArrayList<MetaDataInfo> metaDatas = manifestInfo.getMetaDataList();
        Bundle bundle = componentInfo.getMetaData();
        // With nothing expected there is nothing to report, even when the Bundle is null.
        if (metaDatas.isEmpty()) {
            return;
        }
        Iterator<MetaDataInfo> iterator = metaDatas.iterator();
        // Without any Bundle none of the names can be present, so each expected name gets the same
        // message.
        if (bundle == null) {
            while (iterator.hasNext()) {
                MetaDataInfo metaData = iterator.next();
                String name = metaData.getName();
                problems.add(StringDecoder.timer(new byte[]{}, 46) + name);
            }
        } else {
            while (iterator.hasNext()) {
                MetaDataInfo metaData = iterator.next();
                String name = metaData.getName();
                String value = metaData.getValue();
                // Bundle.getString yields null both for a missing key and for a value stored as
                // another type, so a numeric meta-data value counts as missing here.
                String result = bundle.getString(name);
                // A missing or empty value is reported once and the value comparison for that name
                // is skipped.
                if (TextUtils.isEmpty(result)) {
                    problems.add(StringDecoder.timer(new byte[]{}, 168) + name);
                    continue;
                }
                // An empty expected value only requires presence; e.g. expected "1" with actual
                // "2" records a mismatch, while expected "" with actual "2" records nothing.
                if (!TextUtils.isEmpty(value) && !value.equals(result)) {
                    problems.add(StringDecoder3.appContext(new byte[]{}, 60) + name);
                }
            }
        }
    }

    /**
     * 检查service
     *
     * @param manifestInfo  ManifestInfo
     * @param componentInfo ComponentInfo
     */
    private void checkServices(ManifestInfo manifestInfo, ComponentRegistry componentInfo) {
        // A message is added for each expected service whose name is found in the app's service
        // map.
        Map<String, ActivityComponent> services = componentInfo.getServices();
        ArrayList<ActivityComponent> servicesList = manifestInfo.getServices();
        for (ActivityComponent service : servicesList) {
            String componentName = service.getName();
            ActivityComponent componentWith =
                services.get(componentName);
            if (componentWith != null) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 0)
                    + componentName);
            }
        }
    }

    /**
     * 检查receiver
     *
     * @param manifestInfo  ManifestInfo
     * @param componentInfo ComponentInfo
     */
    private void checkReceivers(ManifestInfo manifestInfo, ComponentRegistry componentInfo) {
        // Like checkServices, a message is added for each expected receiver whose name is found in
        // the app's receiver map.
        Map<String, ComponentInfo> receivers = componentInfo.getReceivers();
        ArrayList<ComponentInfo> componentList = manifestInfo.getReceivers();
        for (ComponentInfo componentInfos : componentList) {
            String componentName = componentInfos.getName();
            ComponentInfo componentInfoWith = receivers.get(componentName);
            if (componentInfoWith != null) {
                problems.add(StringDecoder.timer(new byte[]{}, 182)
                    + componentName);
            }
        }
    }

    /**
     * 检查provider
     *
     * @param manifestInfo  ManifestInfo
     * @param componentInfo ComponentInfo
     */
    private void checkProviders(ManifestInfo manifestInfo, ComponentRegistry componentInfo) {
        // Unlike receivers and services, providers are reported when the expected name is absent
        // from the app's provider map.
        Map<String, ComponentInfo> providers = componentInfo.getProviders();
        ArrayList<ComponentInfo> componentList = manifestInfo.getProviders();
        for (ComponentInfo componentInfos : componentList) {
            String componentName = componentInfos.getName();
            ComponentInfo componentInfoWith = providers.get(componentName);
            if (componentInfoWith == null) {
                problems.add(StringDecoder.timer(new byte[]{}, 62) + componentName);
            }
        }
    }

    /**
     * 检查assets中的配置文件
     */
    private void checkAssetConfig() {
        // The check runs only when MiitHelper.isOutward() returns true; otherwise no asset-config
        // message can arise.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream is = null;
        try {
            is = context.getAssets().open(StringDecoder3.appContext(new byte[]{}, 196));
            if (is == null) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 150));
                return;
            }
            // Lines are joined without separators, which JSON parsing tolerates because line
            // breaks in JSON are only whitespace.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuilder StringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                StringBuilder.append(line);
            }
            // Each level holds a JSON string rather than an object, so the value found at each
            // step is parsed again; both inner lookups use the same key.
            JSONObject result = new JSONObject(StringBuilder.toString());
            String ththObject = JsonUtils.getString(result, StringDecoder3.appContext(new byte[]{}, 158));
            if (!TextUtils.isEmpty(ththObject)) {
                result = new JSONObject(ththObject);
                String thcfObject = JsonUtils.getString(result,
                        StringDecoder.timer(new byte[]{}, 24));
                if (!TextUtils.isEmpty(thcfObject)) {
                    result = new JSONObject(thcfObject);
                    String thcf = JsonUtils.getString(result,
                            StringDecoder.timer(new byte[]{}, 24));
                    // Returns without a message only when the innermost value is non-empty and
                    // differs from the decoded comparison text; a missing key at any level, an
                    // empty value or an equal value all fall through to the message below.
                    if (!TextUtils.isEmpty(thcf)
                        && !thcf.equals(StringDecoder3.appContext(new byte[]{}, 44))) {
                        return;
                    }
                }
            }
            problems.add(StringDecoder3.appContext(new byte[]{}, 156));
        } catch (IOException e) {
            // The IOException can come from opening the asset, leaving is null, or from reading
            // it, leaving is set; only the first case adds a message.
            LogUtils.e(StringDecoder.timer(new byte[]{}, 50),
                StringDecoder.timer(new byte[]{}, 201), e);
            // 只有文件未能打开时才记录错误
            if (is == null) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 61));
            }
        } catch (JSONException e) {
            // Malformed JSON is only logged and adds no message.
            LogUtils.e(StringDecoder3.appContext(new byte[]{}, 44),
                StringDecoder.timer(new byte[]{}, 137), e);
        } finally {
            // Close errors are ignored because the check result is already decided.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 检查应用中是否已存在这些名称的资源
     *
     * @param manifestInfo ManifestInfo
     */
    private void checkResources(ManifestInfo manifestInfo) {
        // Each name is looked up with getIdentifier in the app's own package under a decoded
        // resource type; getIdentifier returns 0 when nothing is found, so a positive id means the
        // name already exists and is recorded as a clash.
        ArrayList<String> rNames = manifestInfo.getResourceNames();
        ArrayList<String> dNames = manifestInfo.getDrawableNames();
        ArrayList<String> sNames = manifestInfo.getStringNames();
        // The three loops differ only in the name list, the resource type passed to getIdentifier
        // and the message prefix.
        for (String name : rNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int resourceId = resources.getIdentifier(name, StringDecoder.timer(new byte[]{}, 211),
                    packageName);
            if (resourceId > 0) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 246)
                    + name);
            }
        }
        for (String name : dNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int resourceId = resources.getIdentifier(name, StringDecoder.timer(new byte[]{}, 202),
                    packageName);
            if (resourceId > 0) {
                problems.add(StringDecoder.timer(new byte[]{}, 163)
                    + name);
            }
        }
        for (String name : sNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int resourceId = resources.getIdentifier(name, StringDecoder.timer(new byte[]{}, 104),
                    packageName);
            if (resourceId > 0) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 26)
                    + name);
            }
        }
    }

    /**
     * 检查activity及activity别名
     *
     * @param manifestInfo ManifestInfo
     */
    private void checkComponents(ManifestInfo manifestInfo, ComponentRegistry componentInfo) {
        // Each expected activity must exist in the registry, then have the same theme, then the
        // same intent filters; each activity reports at most one message because every failure
        // continues to the next one.
        ArrayList<ActivityComponent> userActivitys = manifestInfo.getActivities();
        ArrayList<ActivityComponent> userAliases = manifestInfo.getAliases();

        Map<String, ActivityComponent> activities = componentInfo.getActivities();
        Iterator<ActivityComponent> iterator = userActivitys.iterator();
        while (iterator.hasNext()) {
            ActivityComponent activityComponent = iterator.next();
            String componentName = activityComponent.getName();
            ActivityComponent componentWith =
                activities.get(componentName);
            if (componentWith == null) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 45)
                    + componentName);
                continue;
            }
            if (activityComponent.getTheme() != componentWith.getTheme()) {
                problems.add(StringDecoder.timer(new byte[]{}, 158)
                    + componentName);
                continue;
            }
            compareIntentFilters(activityComponent.getIntentFilters(),
                componentWith.getIntentFilters(), componentName);
        }
        // Aliases are looked up in the same activity map, and finding a name there is what gets
        // reported.
        iterator = userAliases.iterator();
        while (iterator.hasNext()) {
            ActivityComponent activityComponent = iterator.next();
            String componentName = activityComponent.getName();
            ActivityComponent componentWith =
                activities.get(componentName);
            if (componentWith != null) {
                problems.add(StringDecoder3.appContext(new byte[]{}, 22)
                    + componentName);
            }
        }
    }

    /**
     * 分析两个Component的IntentFilter的异同
     *
     * @param filters1 intentFilter
     * @param filters2 intentFilter
     * @param name     Component的名称
     */
    private void compareIntentFilters(ArrayList<IntentFilter> filters1,
                                      ArrayList<IntentFilter> filters2,
                                      String name) {
        // The two lists collect filters that found no partner on the other side; any leftover on
        // either side produces a single message for the component.
        IntentFilter intentFilter1;
        IntentFilter intentFilter2;
        boolean hasSame;
        // Component中多余的IntentFilter
        ArrayList<IntentFilter> redundantFilter1 = new ArrayList<IntentFilter>();
        ArrayList<IntentFilter> redundantFilter2 = new ArrayList<IntentFilter>();
        int num1 = filters1.size();
        int num2 = filters2.size();
        // 初始时redundantFilter1为filters2值的copy，redundantFilter2为filters1值的copy
        if (num1 == 0) {
            redundantFilter1.addAll(filters2);
        } else {
            redundantFilter2.addAll(filters1);
            if (num2 != 0) {
                redundantFilter1.addAll(filters2);
                for (int i = 0; i < num1; i++) {
                    // 取得filters1中的一项未处理的intentfilter
                    intentFilter1 = filters1.get(i);
                    hasSame = false;
                    for (int j = 0; j < num2; j++) {
                        intentFilter2 = filters2.get(j);
                        if (filtersMatch(intentFilter1, intentFilter2)) {
                            hasSame = true;
                        }
                        if (hasSame) {
                            // remove drops the first element equal to intentFilter2; the list was
                            // filled from filters2, so the same objects are found.
                            redundantFilter1.remove(intentFilter2);
                        }
                    }
                    if (hasSame) {
                        // An entry of filters1 that matched at least one entry of filters2 is
                        // taken off the leftover list.
                        redundantFilter2.remove(intentFilter1);
                    }
                }
            }
        }
        // 判断是否有不符合的声明
        if (redundantFilter1.size() > 0 || redundantFilter2.size() > 0) {
            problems.add(StringDecoder3.appContext(new byte[]{}, 86)
                + name);
        }
    }

    /**
     * 判断两个过滤器action,category,data三部分都相同
     *
     * @param filter1 intentfilter
     * @param filter2 intentfilter
     * @return 是否匹配
     */
    private boolean filtersMatch(IntentFilter filter1,
                                 IntentFilter filter2) {
        /*
         * intent过滤包括三方面:category,action和data(scheme,authority,path)
         * 这里逐部分直接判断其是否相同，而不判断被包含。
         */
        if (!filterPartMatches(filter1, filter2, 0)) {
            // Parts 0 to 4 are actions, categories, data schemes, data authorities and data paths
            // as selected in filterPartMatches; the first part that differs ends the check.
            return false;
        } else if (!filterPartMatches(filter1, filter2, 1)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 2)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 3)) {
            return false;
        } else if (!filterPartMatches(filter1, filter2, 4)) {
            return false;
        }
        return true;
    }

    /**
     * 判断intentFilter1和intentFilter2在component这一部分相同
     *
     * @param intentFilter1 intentfilter
     * @param intentFilter2 intentfilter
     * @param component     itent的一部分
     * @return 是否相同
     */
    private boolean filterPartMatches(IntentFilter intentFilter1,
                                      IntentFilter intentFilter2, int component) {
        // A component value outside 0 to 4 leaves both counts at 0, so the method returns true.
        String str1 = null;
        String str2 = null;
        int count1 = 0;
        int count2 = 0;
        boolean hasSame = false;
        if (component == 0) {
            count1 = intentFilter1.countActions();
            count2 = intentFilter2.countActions();
        } else if (component == 1) {
            count1 = intentFilter1.countCategories();
            count2 = intentFilter2.countCategories();
        } else if (component == 2) {
            count1 = intentFilter1.countDataSchemes();
            count2 = intentFilter2.countDataSchemes();
        } else if (component == 3) {
            count1 = intentFilter1.countDataAuthorities();
            count2 = intentFilter2.countDataAuthorities();
        } else if (component == 4) {
            count1 = intentFilter1.countDataPaths();
            count2 = intentFilter2.countDataPaths();
        }
        // 个数不相等，那么这部分必须有不匹配的
        if (count1 != count2) {
            return false;
        }
        // Each entry of the first filter must equal some entry of the second, in any order; e.g.
        // actions {A, B} and {B, A} match, while {A, B} and {A, C} fail when B finds no partner.
        for (int i = 0; i < count1; i++) {
            hasSame = false;
            for (int j = 0; j < count2; j++) {
                if (component == 0) {
                    str1 = intentFilter1.getAction(i);
                    str2 = intentFilter2.getAction(j);
                } else if (component == 1) {
                    str1 = intentFilter1.getCategory(i);
                    str2 = intentFilter2.getCategory(j);
                } else if (component == 2) {
                    str1 = intentFilter1.getDataScheme(i);
                    str2 = intentFilter2.getDataScheme(j);
                } else if (component == 3) {
                    // Authorities are compared by host only, so ports are not considered; paths
                    // are compared by their path string only, not by their pattern type.
                    str1 = intentFilter1.getDataAuthority(i).getHost();
                    str2 = intentFilter2.getDataAuthority(j).getHost();
                } else if (component == 4) {
                    str1 = intentFilter1.getDataPath(i).getPath();
                    str2 = intentFilter2.getDataPath(j).getPath();
                }
                if (str1.equals(str2)) {
                    hasSame = true;
                }
            }
            if (!hasSame) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取输入流的全部字节
     */
    private static byte[] readStream(InputStream input) throws IOException {
        // Copies in 4096-byte chunks until read returns -1; the stream is not closed here, the
        // caller owns it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] data = new byte[4096];
        for (; ; ) {
            int count = input.read(data);
            if (count == -1) {
                break;
            }
            output.write(data, 0, count);
        }
        return output.toByteArray();
    }

    @Override
    public Void doInBackground(Void... params) {
        InputStream is = null;
        try {
            // Failing to open the asset is logged and recorded as a message, and the task ends
            // without running any check.
            AssetManager assetManager = context.getAssets();
            is = assetManager.open(StringDecoder3.appContext(new byte[]{}, 62));
        } catch (IOException e) {
            LogUtils.e(StringDecoder3.appContext(new byte[]{}, 220),
                StringDecoder3.appContext(new byte[]{}, 252), e);
            is = null;
        }
        if (is == null) {
            problems.add(StringDecoder3.appContext(new byte[]{}, 16));
            return null;
        }
        try {
            // The whole asset is read into memory first, so the parser gets a ByteArrayInputStream
            // independent of the asset stream.
            byte[] bytes = null;
            try {
                bytes = readStream(is);
            } catch (IOException e) {
                LogUtils.e(StringDecoder3.appContext(new byte[]{}, 107),
                    StringDecoder3.appContext(new byte[]{}, 193), e);
                bytes = null;
            }
            // A read failure is only logged and adds no message, so reportResult will not throw
            // for this case.
            if (bytes == null) {
                LogUtils.e(StringDecoder.timer(new byte[]{}, 47),
                    StringDecoder3.appContext(new byte[]{}, 143));
                return null;
            }
            // A null parse result is recorded and stops the task, because every later check needs
            // the parsed expectations.
            ManifestInfo manifestInfo = ManifestParser.parse(context, new ByteArrayInputStream(bytes));
            if (manifestInfo == null) {
                problems.add(StringDecoder.timer(new byte[]{}, 141));
                return null;
            }
            // The live component registry is also required by the component and meta-data checks,
            // so a null result is recorded and stops the task.
            ComponentRegistry componentInfo = ComponentLoader.collectComponents(context);
            if (componentInfo == null) {
                problems.add(StringDecoder.timer(new byte[]{}, 217));
                return null;
            }
            // The call order fixes the order of messages in the final report; checkAssetConfig and
            // checkResources do not use the registry.
            checkComponents(manifestInfo, componentInfo);
            checkReceivers(manifestInfo, componentInfo);
            checkServices(manifestInfo, componentInfo);
            checkProviders(manifestInfo, componentInfo);
            checkBundle(manifestInfo, componentInfo);
            checkAssetConfig();
            checkResources(manifestInfo);
        } finally {
            // Closes the asset stream on every path after it was opened, including the early
            // returns above.
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void v) {
        // Runs on the main thread after doInBackground has finished filling problems.
        reportResult(v);
    }

    /**
     * 处理检查结果
     *
     * @param v 后台任务的结果
     */
    public void reportResult(Void v) {
        super.onPostExecute(v);
        StringBuilder stringBuilders = new StringBuilder();
        Iterator<String> iterator = problems.iterator();
        // Each message is followed by a decoded separator in the combined report text.
        while (iterator.hasNext()) {
            String errorStr = iterator.next();
            stringBuilders.append(errorStr
                + StringDecoder3.appContext(new byte[]{}, 134));
        }
        // With no messages the builder is still empty, so decoded placeholder text is logged
        // instead.
        if (TextUtils.isEmpty(stringBuilders.toString())) {
            stringBuilders.append(StringDecoder3.appContext(new byte[]{}, 237));
        }
        String resultStr = StringDecoder3.appContext(new byte[]{}, 159)
            + stringBuilders.toString()
            + StringDecoder3.appContext(new byte[]{}, 148);
        // The report is always logged at debug level, whether or not any message was found.
        LogUtils.d(StringDecoder3.appContext(new byte[]{}, 77), resultStr);
        // An exception thrown from onPostExecute propagates on the main thread, so an app with any
        // recorded mismatch stops here instead of running on with a wrong configuration.
        if (!problems.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 110)
                + stringBuilders.toString()
                + StringDecoder.timer(new byte[]{}, 210));
        }
    }
}
