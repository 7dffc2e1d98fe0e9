/*
 * Finds devices on the local network and reports them to a ScanListener. The scan first sends a
 * NetBIOS query to every host address that shares the first three octets of the device's IP. It
 * then runs a command and parses its output lines into IP/MAC entries. scan() runs on a background
 * thread through CrashApp.runAsync. It adds a NetBIOS name and an OuiDatabase manufacturer to each
 * entry and posts start, per-device progress and the final list to the UI thread. The volatile
 * running flag links scan() and stop(): clearing it ends the device loop and suppresses any
 * further callbacks.
 */
package com.valsavia.anjila.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.nil.crash.utils.CrashApp;
import com.valvaza.xui.device.LanDeviceInfo;
import com.valvaza.xui.device.NetBios;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LanScanner {
   /**
    * Taken from AppContextHolder once, at construction; it is used for the Wi-Fi IP and the
    * current device's own entry.
    */
   private Context context;
   private static final String TAG = "\u9190\u5645\u6390\u7a3c\u610d\u717a\u5a5f\u897e\u82d9\u5e77\u9725";
   /**
    * Volatile so the scan worker thread sees a stop() made from another thread.
    */
   private volatile boolean running = false;
   @SuppressLint("StaticFieldLeak")
   private static LanScanner instance;

   private LanScanner() {
      this.context = AppContextHolder.getContext();
   }

   /**
    * Lazily creates the shared instance on the first call.
    */
   public static LanScanner getInstance() {
      if (instance == null) {
         instance = new LanScanner();
      }

      return instance;
   }

   /**
    * Sends the query sweep twice, one second apart, on a background thread, so the sleep never
    * blocks the caller.
    */
   public void sendQueryPacketsWithRetry() {
      CrashApp.runAsync(new Runnable() {
         public void run() {
            LanScanner.this.sendQueryPackets();
            SystemClock.sleep(1000L);
            LanScanner.this.sendQueryPackets();
         }
      });
   }

   private ArrayList<String> getCandidateIps() {
      return this.getCandidateIps(false);
   }

   private ArrayList<String> getCandidateIps(boolean includeSelfIp) {
      ArrayList<String> ips = new ArrayList<>();
      String ip = DeviceUtils.getIpAddress();
      String wifiIp = DeviceUtils.getWifiIpAddress(this.context);
      if (StringUtils2.isIpAddress(ip) && StringUtils2.isIpAddress(wifiIp)) {
         String prefix = ip.substring(0, ip.lastIndexOf(".") + 1);

         for(int i = 1; i < 255; ++i) {
            ips.add(prefix + i);
         }
      }

      // Removing an address that is not in the list leaves the list unchanged.
      if (!includeSelfIp) {
         ips.remove(ip);
         ips.remove(wifiIp);
      }

      return ips;
   }

   /**
    * A single NetBios object is reused for every target and closed afterwards. Any exception ends
    * the rest of the sweep and is only printed, so close is skipped in that case.
    */
   private void sendQueryPackets() {
      try {
         LogUtils.d(TAG, "sendQueryPacket is begin...");
         ArrayList<String> ips = this.getCandidateIps();
         NetBios netbios = new NetBios();
         Iterator<String> ipIter = ips.iterator();

         while(ipIter.hasNext()) {
            String ip = ipIter.next();
            netbios.setIp(ip);
            netbios.sendData();
         }

         netbios.close();
         LogUtils.d(TAG, "sendQueryPacket is end...");
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void sendQueryPacketsAsync() {
      CrashApp.runAsync(new Runnable() {
         public void run() {
            LanScanner.this.sendQueryPackets();
         }
      });
   }

   /**
    * Returns an empty list if the command fails to start, throws, or exits non-zero.
    */
   private ArrayList<LanDeviceInfo> queryLanDevices() {
      ArrayList<LanDeviceInfo> devices = new ArrayList<>();

      try {
         String cmd = StringDecoder.decode("cMF4Nh08MtzVozh1y1zdqC1TIGWiw%3D%3D");
         Process process = Runtime.getRuntime().exec(cmd);
         // Blocks until the process exits; output is read only after that.
         process.waitFor();
         if (process.exitValue() == 0) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));

            String line;
            while((line = reader.readLine()) != null) {
               String[] fields = line.split("\\s+");
               // Lines with fewer than five whitespace-separated fields are skipped; field 0 is
               // taken as the IP and field 4 as the MAC.
               if (fields.length > 4) {
                  String ip = fields[0];
                  InetAddress address = InetAddress.getByName(ip);
                  boolean loopBackAddress = address.isLoopbackAddress();
                  boolean linkLocalAddress = address.isLinkLocalAddress();
                  if (!linkLocalAddress && !loopBackAddress) {
                     String mac = fields[4];
                     // Entries whose MAC is all zeros are dropped.
                     if(!"00:00:00:00:00:00".equals(mac)) {
                        LanDeviceInfo info = new LanDeviceInfo(ip, mac.toUpperCase());
                        devices.add(info);
                        Log.d(TAG, "ip_mac = " + info.toString());
                     }
                  }
               }
            }

            try {
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         try {
            process.destroy();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return devices;
   }

   public void stop() {
      this.running = false;
   }

   public void scan(final LanScanner.ScanListener listener) {
      this.running = true;
      CrashApp.runAsync(new Runnable() {
         public void run() {
            if (null != listener && LanScanner.this.running) {
               CrashApp.runOnUiThread(new Runnable() {
                  public void run() {
                     listener.onScanStart();
                  }
               });
            }

            LanScanner.this.sendQueryPackets();
            List<LanDeviceInfo> devices = LanScanner.this.queryLanDevices();
            final ArrayList<LanDeviceInfo> infoList = new ArrayList<>();
            // The list starts with the current device, so onScanFinished gets count + 1 entries,
            // and the current device is never passed to onDeviceFound.
            infoList.add(LanDeviceInfo.getCurLanDeviceInfo(LanScanner.this.context));
            int count = devices.size();
            int current = 0;
            Iterator<LanDeviceInfo> infoIter = devices.iterator();

            while(infoIter.hasNext()) {
               // Checked before each device, so stop() takes effect only after the current
               // device's lookups finish.
               if (!LanScanner.this.running) {
                  break;
               }

               final LanDeviceInfo info = infoIter.next();
               // The default name is set first and kept whenever the NetBIOS lookup returns an
               // empty name.
               info.setDeviceName("\u53ef\u7591\u8bbe\u5907");
               NetBios netbios = new NetBios(info.getDeviceIP());
               String deviceName = netbios.getNetBiosName();
               if (!TextUtils.isEmpty(deviceName)) {
                  info.setDeviceName(deviceName);
               }

               String manufacturer = OuiDatabase.getInstance().lookup(info.getDeviceMAC());
               if (!TextUtils.isEmpty(manufacturer)) {
                  info.setManufacture(manufacturer);
               }

               Log.d(TAG, "the device is in wifi : " + info.toString());
               infoList.add(info);
               ++current;
               // For example, the 2nd of 3 devices gives 66.666664, which round turns into 66.67.
               // count is at least 1 here because the loop only runs when devices is non-empty.
               final float finalPercent = current * 100.0F / count;
               if (null != listener && LanScanner.this.running) {
                  CrashApp.runOnUiThread(new Runnable() {
                     public void run() {
                        listener.onDeviceFound(info, LanScanner.round(finalPercent));
                     }
                  });
               }
            }

            devices.clear();
            // The final list is posted only while running is still true, so a stop() made during
            // the scan suppresses it.
            if (null != listener && LanScanner.this.running) {
               CrashApp.runOnUiThread(new Runnable() {
                  public void run() {
                     listener.onScanFinished(infoList);
                  }
               });
            }

         }
      });
   }

   public static float round(float f) {
      return round(f, 2);
   }

   /**
    * Half-up rounding, e.g. 66.666664 becomes 66.67.
    */
   public static float round(float f, int newScale) {
      // The BigDecimal holds the float's exact binary value; after rounding, floatValue returns
      // the nearest float, which may not be exactly two decimals.
      BigDecimal b = new BigDecimal(f);
      return b.setScale(newScale, BigDecimal.ROUND_HALF_UP).floatValue();
   }

   /**
    * Every callback runs on the UI thread and is posted only while the scan is running.
    */
   public interface ScanListener {
      void onDeviceFound(LanDeviceInfo device, float progress);

      void onScanStart();

      void onScanFinished(ArrayList<LanDeviceInfo> devices);
   }
}
