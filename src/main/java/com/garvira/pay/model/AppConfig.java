/*
 * Holds a flat set of client settings and device details, with one process-wide instance reached
 * through static accessors. Every String field outside the device block starts as an empty string,
 * so its getter returns "" rather than null until a setter passes null. The two int settings start
 * at 0. The device fields start null and have setters but no getters in this class.
 */
package com.garvira.pay.model;

/**
 * 应用标识类
 */
public class AppConfig {
    private String alias = "";

    private String channel = "";

    private String region = "";

    private String locale = "";

    private String theme = "";

    private String version = "";

    private String buildNumber = "";

    private String deviceId = "";

    private String sessionId = "";

    private String clientId = "";

    private String endpoint = "";

    private String host = "";

    private String apiPath = "";

    private String scheme = "";

    private String certificate = "";

    /**
     * Both int settings stay at 0 until setTimeout or setRetries runs.
     */
    private int timeout;

    private int retries;

    /**
     * Shared holder for the current configuration. It is null until setInstance runs or the public
     * field is assigned, and each call replaces the previous object rather than merging into it.
     */
    public static AppConfig instance;

    public static void setInstance(AppConfig instance) {
        AppConfig.instance = instance;
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    /**
     * Stores the argument, named pubKey here, in the certificate field, and getCertificate returns
     * it unchanged.
     */
    public void setCertificate(String pubKey) {
        this.certificate = pubKey;
    }

    public String getScheme() {
        return scheme;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getRetries() {
        return retries;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public String getApiPath() {
        return apiPath;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getVersion() {
        return version;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getChannel() {
        return channel;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRegion() {
        return region;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getTheme() {
        return theme;
    }

    public String getAlias() {
        return alias;
    }

    public String getLocale() {
        return locale;
    }

    /** Device details gathered by PayTypeHelper.fillDeviceInfo. */
    private String macAddress, subscriberId, machineId, ipAddress, latitude, longitude, cellInfo, macValue, operator, appName, packageName, model, brand, resolution;
    /**
     * The device setters below only store their argument. These fields start null, so any value
     * that is never set stays null.
     */
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public void setSubscriberId(String subscriberId) { this.subscriberId = subscriberId; }
    public void setMachineId(String machineId) { this.machineId = machineId; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public void setCellInfo(String cellInfo) { this.cellInfo = cellInfo; }
    public void setMacValue(String macValue) { this.macValue = macValue; }
    public void setOperator(String operator) { this.operator = operator; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setModel(String model) { this.model = model; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setResolution(String resolution) { this.resolution = resolution; }
}
