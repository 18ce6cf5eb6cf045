/*
 * Collects what the manifest template asks for into nine lists, filled by the add overloads and
 * read back by the getters. Which list an add call fills depends on the overload picked by the
 * argument's static type: addProvider(ComponentInfo) and addComponent split components by whether
 * they are ActivityComponent, while the String overloads of addProvider, addService and
 * addActivity fill the resource, drawable and string name lists. The getters return the lists
 * themselves, not copies, so a caller's changes show here.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

/**
 * What the SDK's manifest template asks the app to declare, sorted by the kind of entry.
 */
public class ManifestInfo {
    private final ArrayList<ActivityComponent> activities = new ArrayList<>();
    private final ArrayList<ActivityComponent> aliases = new ArrayList<>();
    private final ArrayList<ActivityComponent> services = new ArrayList<>();
    private final ArrayList<ComponentInfo> receivers = new ArrayList<>();
    private final ArrayList<ComponentInfo> providers = new ArrayList<>();
    private final ArrayList<MetaDataInfo> metaDataList = new ArrayList<>();
    private final ArrayList<String> resourceNames = new ArrayList<>();
    private final ArrayList<String> drawableNames = new ArrayList<>();
    private final ArrayList<String> stringNames = new ArrayList<>();

    /** An activity that the template declares with a theme, or a provider. */
    public void addProvider(ComponentInfo component) {
        // ActivityComponent instances go to activities; every other component goes to providers.
        if (component instanceof ActivityComponent) {
            activities.add((ActivityComponent) component);
        } else {
            providers.add(component);
        }
    }

    /** An activity declared without its theme check, or a receiver. */
    public void addComponent(ComponentInfo component) {
        // ActivityComponent instances go to services; every other component goes to receivers.
        if (component instanceof ActivityComponent) {
            services.add((ActivityComponent) component);
        } else {
            receivers.add(component);
        }
    }

    /**
     * Fills aliases; the String overload of addActivity fills stringNames instead.
     */
    public void addActivity(ActivityComponent alias) {
        aliases.add(alias);
    }

    /**
     * Fills metaDataList; the String overload fills drawableNames.
     */
    public void addService(MetaDataInfo metaData) {
        metaDataList.add(metaData);
    }

    /**
     * A String argument lands in resourceNames, not providers.
     */
    public void addProvider(String resourceName) {
        resourceNames.add(resourceName);
    }

    public void addService(String drawableName) {
        drawableNames.add(drawableName);
    }

    public void addActivity(String stringName) {
        stringNames.add(stringName);
    }

    public ArrayList<ActivityComponent> getActivities() {
        return activities;
    }

    public ArrayList<ActivityComponent> getAliases() {
        return aliases;
    }

    public ArrayList<ActivityComponent> getServices() {
        return services;
    }

    public ArrayList<ComponentInfo> getReceivers() {
        return receivers;
    }

    public ArrayList<ComponentInfo> getProviders() {
        return providers;
    }

    public ArrayList<MetaDataInfo> getMetaDataList() {
        return metaDataList;
    }

    public ArrayList<String> getResourceNames() {
        return resourceNames;
    }

    public ArrayList<String> getDrawableNames() {
        return drawableNames;
    }

    public ArrayList<String> getStringNames() {
        return stringNames;
    }
}
