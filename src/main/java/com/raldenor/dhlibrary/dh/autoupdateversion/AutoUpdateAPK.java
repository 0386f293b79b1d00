/*
 * Checks a remote XML version file and, when it lists a higher version code than the running app,
 * drives the download and install of the new APK. The constructor starts the check at once.
 * Network callbacks post message codes to a Handler, which updates the tip dialog, passes progress
 * and results to an UpdateCallback, and ends the check through the ValueCallback via onUpdateEnd.
 * The static s_instance, set by the constructor, is how the static handler and onUpdateEnd reach
 * this object's state, so an instance must exist before any message arrives. downloadAPK saves
 * into the same external-storage folder and file name that updateAPK later gives to the package
 * installer.
 */
package com.raldenor.dhlibrary.dh.autoupdateversion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.raldenor.dhlibrary.dh.network.MyDownloadListner;
import com.raldenor.dhlibrary.dh.network.MyHttpUtil;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDK;
import com.raldenor.dhlibrary.dh.sdk.RaldeNorSDKHandlerMsgType;
import com.raldenor.dhlibrary.dh.utils.MyFileProvider;
import com.raldenor.dhlibrary.dh.utils.MyLogger;
import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tech.gujin.toast.ToastUtil;

public class AutoUpdateAPK {
	/**
	 * Holds the most recently constructed instance; UpdateHandle and onUpdateEnd read every field
	 * through it, so a second construction redirects all later messages to the new object.
	 */
	private static AutoUpdateAPK	s_instance;							// Use static to keep this object could be use
	private String					versionName;							// version
	private Long							versionCode;							// version code.
	private String					apkUrl;									// APK download address.
	private Long							apkSize;									// APK size.
	/**
	 * Result codes for onUpdateEnd: XML_ERROR and NOUPDATE map to AR_CHECK_UPDATE, and any other
	 * value reports 0.
	 */
	public static final int		APK_UPDATE_OWNLOAD_COMPLETED	= 0;
	public static final int		APK_UPDATE_OWNLOAD_ERROR		= 1;
	public static final int		APK_UPDATE_OWNLOAD_NOUPDATE	= 2;
	public static final int		APK_UPDATE_OWNLOAD_FORCE_EXIT	= 3;
	public static final int		APK_UPDATE_OWNLOAD_XML_ERROR	= 4;
	/**
	 * Message codes for UpdateHandle.handleMessage; network callbacks post these so the dialog and
	 * callback work runs on the handler's thread.
	 */
	private static final int	START_CHECK_VERSION				= 1;
	private static final int	TIP_ERROR						= 2;
	private static final int	TIP_HIDE						= 3;
	private static final int	ASK_DOWNLOAD					= 4;
	private static final int	NO_UPDATE						= 5;
	private static final int	ERROR_UPDATE_XML				= 6;
	private static final int	MY_TIPS_SHOW					= 7;
	private static final int	UPDATE_DOWNLOADING				= 11;
	private static final int	UPDATE_DOWNLOAD_ERROR			= 12;
	private static final int	UPDATE_DOWNLOAD_COMPLETED		= 13;
	private static final int	UPDATE_DOWNLOAD_CANCELED		= 14;
	private static final int	UPDATE_DOWNLOAD_FAIL			= 15;
	private static final int	UPDATE_DOWNLOAD_LOADFAIL		= 16;
	/**
	 * Written by onProgress just before it posts UPDATE_DOWNLOADING, and read by the handler when
	 * that message is handled.
	 */
	private int				m_iProgressValue			= 0;
	private String			m_szDownloadAPKName;									// AutoUpdate APK named by this.
	private String			m_szDownloadPath;										// APK update path
	private Context			m_context					= null;
	private UpdateCallback	m_callback;
	/**
	 * Set only by doParseVersionXML when isEnableDownRes is "1"; only a true value is copied into
	 * RaldenorConfig.
	 */
	private volatile Boolean isEnableDownRes = false;
	private ValueCallback<Integer>	m_pCallback;

	public AutoUpdateAPK(Context p_context, final ValueCallback<Integer> callback) {
		super();

		this.m_pCallback = callback;
		// Assigned before the check starts so handler messages from that check resolve to this
		// object.
		s_instance = this;

		this.m_context = p_context;
		this.m_callback = new UpdateCallback();
		this.m_szDownloadAPKName = RaldenorConfig.updateFileName;
		this.m_szDownloadPath = RaldenorConfig.updateDownloadPath;
		downloadVersionXML(RaldeNorSDK.getInstance().getApkUpdateUrl());
	}

	public static AutoUpdateAPK getInstance() {
		return s_instance;
	}

	/**
	 * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
	 * creates this object, and every handleMessage call runs there.
	 */
	Handler updateHandler = new UpdateHandle();

	public void updateAPK() {

		RaldeNorSDK.getInstance().getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				MyLogger.i("updateAPK...");

				DialogHelper.HideTip();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Must produce the same directory that downloadAPK writes to, or the installer is
				// pointed at a missing file.
				String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "raldenor_download" + File.separator + AutoUpdateAPK.this.m_szDownloadPath;

				System.out.println("TEMP:" + downloadDir);
				File file = new File(downloadDir, AutoUpdateAPK.this.m_szDownloadAPKName);

				// From Android 7.0 (API 24) the installer cannot open a plain file URI, so a
				// content URI is built with authority applicationId + ".fileProvider" and read
				// permission is granted; older versions get Uri.fromFile.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本在7.0以上是不能直接通过uri访问的
					Uri contentUri = MyFileProvider.getUriForFile(
							m_context,
							RaldeNorSDK.getInstance().getApplicationId() + ".fileProvider",
							file);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(contentUri  , "application/vnd.android.package-archive");
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				}

				// The SDK is notified before the installer activity is started.
				RaldeNorSDK.getInstance().notifySDKEmptyMsg(RaldeNorSDKHandlerMsgType.MSG_APK_UPDATE_INSTALL);

				m_context.startActivity(intent);
			}
		});
	}

	/**
	 * Returns the SDK's current activity, not the context passed to the constructor.
	 */
	public Context getContext() {
		return RaldeNorSDK.getInstance().getActivity();
	}

	/**
	 * handle the message from download finished.
	 * 
	 * @param ecode
	 *            Error id
	 */
	public static void onUpdateEnd(int ecode) {
		// XML error and no update both report AR_CHECK_UPDATE; completed, error and force exit all
		// report 0, e.g. onUpdateEnd(APK_UPDATE_OWNLOAD_COMPLETED) delivers 0.
		if (ecode == APK_UPDATE_OWNLOAD_XML_ERROR) {
			s_instance.m_pCallback.onReceiveValue(RaldeNorSDK.AR_CHECK_UPDATE);
		} else if (ecode == APK_UPDATE_OWNLOAD_NOUPDATE) {
			s_instance.m_pCallback.onReceiveValue(RaldeNorSDK.AR_CHECK_UPDATE);
		} else {
			s_instance.m_pCallback.onReceiveValue(0);
		}

	}

	public void downloadAPK() {
		System.out.println("[raldenor]: downloadAPK ");

		// Directory creation, file deletion and the download start run on a new thread, off the
		// caller's thread.
		new Thread() {

			public void run() {
				String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "raldenor_download" + File.separator + AutoUpdateAPK.this.m_szDownloadPath;

				System.out.println("[raldenor]" + downloadDir);

				// Creates each folder level in turn, parent first, so the nested update path
				// exists before the file is written.
				RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_download");
				RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_download" + File.separator + AutoUpdateAPK.this.m_szDownloadPath);
				RaldenorHelper.createDoc(Environment.getExternalStorageDirectory() + File.separator + "raldenor_download" + File.separator + AutoUpdateAPK.this.m_szDownloadPath + File.separator);

				File fileAPK = new File(downloadDir, AutoUpdateAPK.this.m_szDownloadAPKName);

				// Removes an APK left by an earlier run; the delete result is only logged and the
				// download goes ahead either way.
				if (fileAPK.exists()) {
					// 存在直接删除
					if (fileAPK.delete()) {
						System.out.println("[raldenor]: 删除apk成功");

					} else {
						System.out.println("[raldenor]: 删除apk失败");

					}
				}

				RaldeNorSDK.getInstance().notifySDKEmptyMsg(RaldeNorSDKHandlerMsgType.MSG_APK_UPDATE_DOWN_BEGIN);
				// apkUrl comes from the last parsed version XML, so this download needs a
				// successful check to have run first.
				MyHttpUtil.getInstance().downFileAsync(apkUrl, new MyDownloadListner() {
					@Override
					public void onFinished(String savePath, byte[] data) {
						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
						RaldeNorSDK.getInstance().notifySDKEmptyMsg(RaldeNorSDKHandlerMsgType.MSG_APK_UPDATE_DOWN_FINISH);
					}

					@Override
					public void onProgress(long process, long total) {
						// Example: process 512 of total 1024 gives 0.5 × 100 = 50. The cap keeps
						// the bar at 99 until the completion message; with total 0 the float
						// division gives Infinity (cast to Integer.MAX_VALUE, then capped to 99)
						// or NaN (cast to 0).
						m_iProgressValue =   (int)( ((float)process / (float)total) * 100) ;
						m_iProgressValue = Math.min(m_iProgressValue, 99);
						updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
					}

					@Override
					public void onPause() {

					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onFail(String err) {
						// A failed download goes through UPDATE_DOWNLOAD_FAIL, which the handler
						// treats as a cancel and follows with a tip.
						updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_FAIL);
					}
				}, fileAPK.getPath());
			}
		}.start();
	}

	public void downloadVersionXML(String p_szURL) {
		// Shows the checking tip before the request is made; TIP_HIDE later closes it on every
		// outcome.
		updateHandler.sendEmptyMessage(START_CHECK_VERSION);
		RaldeNorSDK.getInstance().notifySDKEmptyMsg(RaldeNorSDKHandlerMsgType.MSG_CHECK_APK_UPDATE);
		Random rnd = new Random();
		// Adds a random query value, e.g. "...?r=-1375", so each check gets a distinct URL;
		// because '?' is appended directly, p_szURL is expected to carry no query string of its
		// own.
		final String  url  = p_szURL + "?r=" + rnd.nextInt();
		MyHttpUtil.getInstance().downFileAsync(
				url ,
				new MyDownloadListner() {

					@Override
					public void onFinished(String savePath, byte[] data) {
						RaldeNorSDK.getInstance().notifySDKMsg(RaldeNorSDKHandlerMsgType.MSG_CHECK_APK_RESPONSE, RaldeNorSDKHandlerMsgType.CHECK_APK_RESPONSE_SUC);
						// A successful parse fills versionCode, versionName, apkUrl and apkSize
						// from the XML before they are read below.
						if (parseVersionXMLFromString(data ,url)) {
							if (isEnableDownRes){
								RaldenorConfig.isEnableDownRes = isEnableDownRes;
							}
							int nowVersionCode = RaldeNorSDK.getInstance().getVersionCode();

							// Example: remote 12 against installed 11 asks to download; remote 11
							// or 10, or no versioncode element, ends as no update.
							if (versionCode != null && versionCode > nowVersionCode) {
								System.out.println("[raldenor]: 提示更新");
								// The handler takes messages in the order sent, so the checking
								// tip closes before the download prompt appears.
								updateHandler.sendEmptyMessage(TIP_HIDE);
								updateHandler.sendMessage(updateHandler.obtainMessage(ASK_DOWNLOAD,
										"检查到有更新[" + versionName + "]\n大约" + RaldenorHelper.formatSize(apkSize)));
								RaldeNorSDK.getInstance().notifySDKEmptyMsg(RaldeNorSDKHandlerMsgType.MSG_APK_UPDATE_TIPS_OPEN);
							} else {
								System.out.println("[raldenor]: 无需更新");
								updateHandler.sendEmptyMessage(TIP_HIDE);
								updateHandler.sendEmptyMessage(NO_UPDATE);
							}
						} else {
							// A bad or unparsable file still ends the check through NO_UPDATE, so
							// the caller receives AR_CHECK_UPDATE.
							MyLogger.i( "检查失败，更新配置错误\n请联系开发商");
							updateHandler.sendEmptyMessage(TIP_HIDE);
							updateHandler.sendEmptyMessage(NO_UPDATE);
						}
					}

					@Override
					public void onProgress(long process, long total) {

					}

					@Override
					public void onPause() {

					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onFail(String err) {
						// A connection failure also ends as no update, after a long tip and an
						// error report that includes the request URL.
						RaldeNorSDK.getInstance().notifySDKMsg(RaldeNorSDKHandlerMsgType.MSG_CHECK_APK_RESPONSE, RaldeNorSDKHandlerMsgType.CHECK_APK_RESPONSE_ERR);
						updateHandler.sendEmptyMessage(TIP_HIDE);
						updateHandler.sendEmptyMessage(NO_UPDATE);
						String msg = "检查失败，无法连接服务器 请确保网络稳定";
						RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SHOW_LONG_TIPS, msg);
						RaldeNorSDK.getInstance().postError("downloadVersionXML", "检查失败，无法连接服务器\n请确保网络稳定" + url);
					}
				},
				null);
	}

	/**
	 * Parses the downloaded bytes as XML and returns whether the version fields were read.
	 * Builder-setup and IO errors show a toast through MY_TIPS_SHOW; a SAX parse error shows a
	 * long SDK tip and reports the raw response text with the URL.
	 */
	public boolean parseVersionXMLFromString(byte[] data , String url) {
		Document document = null;
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			updateHandler.sendMessage(updateHandler.obtainMessage(MY_TIPS_SHOW,
					"检查失败，配置格式错误1"+ "\n请联系开发商"));
			return false;
		}

		try {
			InputStream in = new ByteArrayInputStream(data);
			assert db != null;
			document = db.parse(in);
		} catch (SAXException e) {
			e.printStackTrace();
			// Decodes the response with the platform default charset only for the error report.
			String infoStr = new String(data);
			RaldeNorSDK.getInstance().sendMessage2SDK(RaldeNorSDK.SDK_MSG_SHOW_LONG_TIPS, "检查失败，配置格式错误2" +" "+ " 请联系开发商");
			RaldeNorSDK.getInstance().postError("parseVersionXMLFromString", url + " " + infoStr);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			updateHandler.sendMessage(updateHandler.obtainMessage(MY_TIPS_SHOW,
					"检查失败，配置格式错误3" + "\n请联系开发商"));
			return false ;
		}
		Element root = null;
		if (document != null) {
			root = document.getDocumentElement();
		}
		// A null document gives a null root, which doDoParseVersionXML rejects by returning false.
		return doParseVersionXML(root);
	}

	/**
	 * 解析线上版本 配置文件
	 */
	@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "NewApi" })
	private boolean doParseVersionXML(Element p_root) {
		// A missing root element shows a toast, posts an error and fails the check.
		if (p_root == null) {
			updateHandler.sendMessage(updateHandler.obtainMessage(MY_TIPS_SHOW,
					"检查失败，配置格式错误4" + "\n请联系开发商"));
			RaldeNorSDK.getInstance().postError("parseVersionXMLFromString", "doParseVersionXML error");
			return false;
		}

		// Reads only direct children of the root and compares names in lower case with the English
		// locale, so <VersionCode> and <versioncode> both match. Elements absent from the XML keep
		// the values from any earlier parse.
		NodeList childNodes = p_root.getChildNodes();
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("versioncode")) {
				// Long.decode also accepts hex and octal forms: "0x1F" gives 31, and "010" gives
				// 8.
				versionCode = Long.decode(node.getTextContent());
			} else if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("version")) {
				versionName = node.getTextContent();
			} else if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("url")) {
				apkUrl = node.getTextContent();

			}
			if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("size")) {
				apkSize = Long.decode(node.getTextContent());
			}
			if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("isenabledownres")) {
				try {
					// Only the text "1" turns the flag on; any other value leaves it as it was.
					if(node.getTextContent().equals("1")){
						isEnableDownRes = true;
					}
				}catch (Exception e){

				}
			}

			if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("isenablerelogin")) {
				try {
					// Only the text "0" turns re-login off; no value here turns it back on.
					if(node.getTextContent().equals("0")){
						RaldenorConfig.isEnableReLogin = false;
					}
				}catch (Exception e){

				}
			}

			if (node.getNodeName().toLowerCase(Locale.ENGLISH).equals("versiondate")) {
				try {
					Integer netWorkVersionDate = Integer.valueOf(node.getTextContent());

					// A remote date lower than the local RaldenorConfig.versionDate switches on
					// the debug environment; non-numeric text is caught and ignored.
					if (netWorkVersionDate < RaldenorConfig.versionDate) {
						RaldenorConfig.isDebugEnv =  true;
					}
					MyLogger.i("线上版本日期：" + netWorkVersionDate + " 本地代码版本日期：" + RaldenorConfig.versionDate + " isDebugEnv：" + RaldenorConfig.isDebugEnv);
				}catch (Exception e){

				}
			}}
		return true;
	}

	/**
	 * 类AutoUpdateAPK的Handler对象
	 */
	private static class UpdateHandle extends Handler {
		/**
		 * Static nested class, so it keeps no reference to an outer instance and reaches all state
		 * through s_instance.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_DOWNLOADING:
				s_instance.m_callback.downloadProgressChanged(s_instance.m_iProgressValue);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				MyLogger.i("UPDATE_DOWNLOAD_ERROR " + msg.obj.toString());
				onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_ERROR);
				s_instance.m_callback.downloadCompleted(false, msg.obj.toString());
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				MyLogger.i("UPDATE_DOWNLOAD_COMPLETED");
				// onUpdateEnd reports 0 to the ValueCallback before the UpdateCallback is told of
				// success.
				onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_COMPLETED);
				s_instance.m_callback.downloadCompleted(true, "");
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				MyLogger.i("UPDATE_DOWNLOAD_CANCELED");
				s_instance.m_callback.downloadCanceled();

				break;
			case UPDATE_DOWNLOAD_FAIL:
				MyLogger.i("UPDATE_DOWNLOAD_FAIL");
				// A failed download is reported to UpdateCallback as a cancel, then a tip asks the
				// user to check storage permission and the network.
				s_instance.m_callback.downloadCanceled();
				DialogHelper.ShowTip("更新失败。请检查是否赋予存储权限，以及网络是否正常");
				break;
			case UPDATE_DOWNLOAD_LOADFAIL:
				MyLogger.i("UPDATE_DOWNLOAD_LOADFAIL");
				s_instance.m_callback.downloadCanceled();
				DialogHelper.ShowTip("UPDATE_DOWNLOAD_LOADFAIL:Http load fail.");
				break;
			case START_CHECK_VERSION:
				DialogHelper.ShowTip(RaldenorConfig.CHECK_APK_VERSION_TIPS);
				break;
			case TIP_ERROR:
				DialogHelper.ShowTip(msg.obj.toString());
				break;
			case TIP_HIDE:
				DialogHelper.HideTip();
				break;
			case NO_UPDATE:
				// Ends the check with AR_CHECK_UPDATE through onUpdateEnd.
				onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_NOUPDATE);
				break;
			case MY_TIPS_SHOW:
				//tip 提示弹窗
				ToastUtil.show(msg.obj.toString());
				break;
			case ERROR_UPDATE_XML:
				onUpdateEnd(AutoUpdateAPK.APK_UPDATE_OWNLOAD_XML_ERROR);
				break;
			case ASK_DOWNLOAD:
				// msg.obj holds the prompt text built in downloadVersionXML with the version name
				// and formatted size.
				s_instance.m_callback.checkUpdateCompleted(true, msg.obj.toString());
				break;
			default:
				break;
			}
		}
	}
}
