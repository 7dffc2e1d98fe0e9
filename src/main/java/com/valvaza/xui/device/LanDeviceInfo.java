/*
 * Holds one network host's identity (IP, MAC, maker, model and a camera-port flag) and turns it
 * into short or labelled text. getCurLanDeviceInfo fills an entry for the device running the code,
 * while other entries start from an IP/MAC pair and are completed through setters. Equality and
 * hashing use only IP and MAC, so hash-based collections keep one entry per address pair however
 * the other fields differ. The class is Serializable, so all fields travel with serialized
 * entries.
 */
package com.valvaza.xui.device;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;

import com.valsavia.anjila.wechat.DeviceUtils;
import com.valsavia.anjila.wechat.StringUtils2;

import java.io.Serializable;
import java.util.Objects;


@Keep
public class LanDeviceInfo implements Serializable
{
	/**
	 * Fixed so serialized entries stay readable while the field layout is unchanged; changing it
	 * makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1213656835884408330L;
    /**
     * Printed by getPrintInfo in place of a null or empty manufacturer.
     */
    public static final String DefManufacture = "UNKNOWN";
    public static final String DefDeviceName = "可疑设备";

    /**
     * The same string as DefDeviceName under a second name, so changing one constant changes both.
     */
    public static final String SuspiciousDevice = DefDeviceName;
	// MANUFACTURER,MODEL
	private String deviceName;
	private String manufacture;
	private String deviceIP;
	private String deviceMAC;
	private boolean hasCameraPort;
    /**
     * 554 is the well-known RTSP port, which streaming cameras commonly serve on.
     */
    public static final int[] sCameraPorts = new int[]{554};


    /**
     * IP and MAC come from DeviceUtils; maker and model come from Build.MANUFACTURER and
     * Build.MODEL, so the result describes this phone itself, not another host.
     */
    public static LanDeviceInfo getCurLanDeviceInfo(Context context) {
        String ip = DeviceUtils.getIpAddress();
        String mac = DeviceUtils.getMacAddress(context);

        LanDeviceInfo curLanDeviceInfo = new LanDeviceInfo(ip, mac);
        // 制造商
        curLanDeviceInfo.setManufacture(Build.MANUFACTURER);
        // 型号
        curLanDeviceInfo.setDeviceName(Build.MODEL);
        return curLanDeviceInfo;
    }

	public LanDeviceInfo() {
		super();
	}
	public LanDeviceInfo(String deviceIP, String deviceMAC) {
        this.deviceIP = deviceIP;
        this.deviceMAC = deviceMAC;
	}

    public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getManufacture() {
		return manufacture;
	}
	public void setManufacture(String manufacture) {
		this.manufacture = manufacture;
	}
	public String getDeviceIP() {
		return deviceIP;
	}
	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}
	public String getDeviceMAC() {
		return deviceMAC;
	}
	public void setDeviceMAC(String deviceMAC) {
		this.deviceMAC = deviceMAC;
	}

	public boolean isHasCameraPort() {
		return hasCameraPort;
	}

	public void setHasCameraPort(boolean hasCameraPort) {
		this.hasCameraPort = hasCameraPort;
	}



	/**
	 * Two entries are equal when both IP and MAC match. Name, manufacturer and camera flag are
	 * ignored, in hashCode too.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LanDeviceInfo other=(LanDeviceInfo) obj;
		if (!deviceIP.equals(other.deviceIP)) {
			return false;
		}
		if (!deviceMAC.equals(other.deviceMAC)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the two fields equals compares, so equal entries always share a hash
		// code; Objects.hash accepts null fields.
		return Objects.hash(deviceIP, deviceMAC);
	}

	@Override
	public String toString() {
		return "LanDeviceInfo{" +
				"deviceName='" + deviceName + '\'' +
				", manufacture='" + manufacture + '\'' +
				", deviceIP='" + deviceIP + '\'' +
				", deviceMAC='" + deviceMAC + '\'' +
				", hasCameraPort=" + hasCameraPort +
				'}';
	}

	public String getBriefInfo() {
        StringBuilder info = new StringBuilder();
        info.append(deviceIP);
        info.append("-");
        info.append(deviceMAC);
        info.append("\n");
        return info.toString();
    }
    /**
     * Four label–value lines with full-width colons. Only the manufacturer gets a fallback, so a
     * null name prints as "null" while an empty manufacturer prints "UNKNOWN".
     */
    public String getPrintInfo() {
        StringBuffer info = new StringBuffer();
        info.append("设备名称");
        info.append("：");
        info.append(deviceName);
        info.append("\n");
        info.append("厂商名称");
        info.append("：");
        info.append(StringUtils2.isEmpty(manufacture) ? DefManufacture : manufacture);
        info.append("\n");

        info.append("IP地址");
        info.append("：");
        info.append(deviceIP);
        info.append("\n");
        info.append("MAC地址");
        info.append("：");
        info.append(deviceMAC);
        info.append("\n");
        return info.toString();
    }

	


}
