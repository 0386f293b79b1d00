/*
 * Gathers device identity and cellular location into static fields. getDeviceID caches an
 * identifier: it tries Stack.getDeviceId on the TelephonyManager and falls back to getAndroidId,
 * which yields "unknown" as a last resort. initNetInfo builds a PhoneStateListener through
 * InitPhoneStateListener, registers it with the TelephonyManager and feeds it the current cell
 * location once. From then on the listener writes cell id, system id, area code and MCC/MNC into
 * the public phone_* fields.
 */
package com.raldenor.dhlibrary.dh.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.Stack;

public class CommonUtil
{

	/**
	 * Cached result of getDeviceID; it is null until the first call.
	 */
	private static String sDeviceID;
	public static String phone_mcc = "";
	public static String phone_mnc = "";
	/**
	 * The cell fields keep these defaults (0 or "") until the listener sees a location.
	 */
	public static int phone_cid = 0;
	public static int phone_sid = 0;
	public static int phone_lac = 0;
	public static int phoneType = 0;
	/**
	 * PHONE_TYPE_CMCC is never assigned by the listener; it only equals phoneType's initial 0.
	 */
	private static final int PHONE_TYPE_CMCC = 0;
	private static final int PHONE_TYPE_UNICOM = 1;
	private static final int PHONE_TYPE_CDMA = 2;

	private static PhoneStateListener phoneStateListener;

	@SuppressLint("MissingPermission")
	public static String getDeviceID(Context context)
	{
		// A stored "unknown", which getAndroidId returns on failure, triggers a fresh lookup
		// instead of being returned from the cache.
		if (sDeviceID == null || "unknown".equals(sDeviceID))	//考虑假如前一次获得失败，再次尝试获得
		{
			try
			{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				sDeviceID = Stack.getDeviceId(tm);
				// A null, empty or whitespace-only telephony id falls back to the Android ID.
				if (isNullOrEmpty(sDeviceID)){
					sDeviceID = getAndroidId(context);
				}

			} catch (Exception e)
			{
				// Any exception during the telephony lookup, including a missing service, also
				// falls back to the Android ID.
				sDeviceID = getAndroidId(context);
			}
		}
		return sDeviceID;
	}


	public static boolean isNullOrEmpty(String str)
	{
		// Trims before checking, so "  " counts as empty.
		return str == null || str.trim().length() == 0;
	}


	public static String getAndroidId(Context context) {
		String androidid = "unknown";
		try {
			androidid = Stack.secureGetString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks length without trimming, so a whitespace-only Android ID is kept as it is.
		if(androidid == null || androidid.length() == 0){
			androidid = "unknown";
		}
		return androidid;
	}

	@SuppressLint("MissingPermission")
	public static void initNetInfo(final Context context)
	{
		// The listener must exist before listen registers it below.
		InitPhoneStateListener();
		// Assigned before the manual callback at the end, because onCellLocationChanged reads
		// telephonyManager to get MCC/MNC.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneStateListener, (PhoneStateListener.LISTEN_SIGNAL_STRENGTHS));
		telephonyManager.listen(phoneStateListener, (PhoneStateListener.LISTEN_CELL_LOCATION));

		try
		{
			// Feeds the current location in directly, so the fields are filled without waiting for
			// a location change.
			if (telephonyManager.getCellLocation() != null)
			{
				phoneStateListener.onCellLocationChanged(telephonyManager.getCellLocation());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Shared with the listener and assigned only in initNetInfo.
	 */
	private static TelephonyManager telephonyManager;

	public static void InitPhoneStateListener()
	{
		phoneStateListener = new PhoneStateListener()
		{
			@Override
			public void onCellLocationChanged(CellLocation location)
			{
				if (location instanceof GsmCellLocation)
				{
					// Every GSM location sets phoneType to PHONE_TYPE_UNICOM (1), and phone_sid is
					// reset to 0.
					phoneType = PHONE_TYPE_UNICOM;
					phone_cid = ((GsmCellLocation) location).getCid();
					phone_sid = 0;
					phone_lac = ((GsmCellLocation) location).getLac();
					String mccMnc = telephonyManager.getNetworkOperator();
					// MCC is the first 3 characters and MNC the next 2, for example "46001" gives
					// "460" and "01". A shorter string leaves both fields unchanged.
					if (mccMnc != null && mccMnc.length() >= 5)
					{
						phone_mcc = mccMnc.substring(0, 3);
						phone_mnc = mccMnc.substring(3, 5);
					}
				} else
				{
					try
					{
						// Any location that is not GSM takes this branch, and phoneType is set
						// before the class check, so it stays PHONE_TYPE_CDMA (2) even if the
						// check below throws.
						phoneType = PHONE_TYPE_CDMA;
						// Loads the CDMA class before casting; a ClassNotFoundException is
						// swallowed, and the cell fields then keep their old values.
						Class.forName("android.telephony.cdma.CdmaCellLocation");
						phone_cid = ((CdmaCellLocation) location).getBaseStationId();
						phone_sid = ((CdmaCellLocation) location).getSystemId();
						// For CDMA, phone_lac holds the network id and phone_cid holds the base
						// station id.
						phone_lac = ((CdmaCellLocation) location).getNetworkId();
						String mccMnc = telephonyManager.getNetworkOperator();
						if (mccMnc != null && mccMnc.length() >= 5)
						{
							phone_mcc = mccMnc.substring(0, 3);
							phone_mnc = mccMnc.substring(3, 5);
						}
					} catch (ClassNotFoundException e)
					{

					}
				}
				super.onCellLocationChanged(location);
			}

			@Override
			public void onServiceStateChanged(ServiceState serviceState)
			{
				super.onServiceStateChanged(serviceState);
			}
		};
	}
}
