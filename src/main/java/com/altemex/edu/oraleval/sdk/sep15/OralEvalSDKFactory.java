/*
 * Holds per-session settings for oral evaluation, prepares on-device resources, and hands out the
 * session object. StartConfig is a mutable settings holder; its getServiceType builds the
 * parameter string sent for a session and appends a score coefficient when the score adjustment is
 * not 1. initOfflineSDK reads a version and chunk count from assets, joins the chunk assets into
 * one zip, and unpacks it into a working directory. It then drops a version marker there and
 * initialises the native engine. start copies the VAD asset when VAD is enabled and checks its
 * arguments. It then reuses the cached IOralEvalSDK while VoiceSource has an active instance, or
 * builds a new OralEvalSDKImpl.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.yunzhisheng.oralEdu;

import com.altemex.edu.oraleval.sdk.sep15.handlers.VoiceSource;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class OralEvalSDKFactory {
    public static final String SDK_VERSION = "3.6.54";
    static final String TAG = "OralEvalSDKFactory";
    
	/**
	 * Built once, at class load, from the external storage root; initVadnn creates this folder and
	 * copies vadnn.dat into WORKINGDIRFILE.
	 */
	public static final String WORKINGDIR 	 = Environment.getExternalStorageDirectory()+"/yunzhisheng/";
	public static final String WORKINGDIRFILE= WORKINGDIR+"vadnn.dat";
	public static final String LOGFILE 		= "log.dat";
	public static final String LOG_TEMP_FILE 		= "log_temp.dat";
   
    
    /**
     * Mutable settings bag for one evaluation. Without a setter call, the defaults are service
     * "A", a 1000 connect timeout, OnlineUS mode, volume reporting on, and a score adjustment of
     * 1.0. An adjustment of 1.0 adds no coefficient to the service string.
     */
    public static class StartConfig{
        private String uid;
        
        private boolean vadEnable;
        private int vadBeforeMs, vadAfterMs;
        
    	private String oralText;
    	private String serviceType = "A";
    	private int connectTimeout = 1000;
    	private int autoStopTimeout;
    	private OralEvalEnum oralEvalMode = OralEvalEnum.OnlineUS;
   
    	private boolean mp3Audio = false;
    	private String host_ip;
    	private String online_ip;
    	private int lowEnergy;
    	private float lowEnergyPenalty;
    	private String appKey;
    	private String secret;
    	private int	socket_timeout = 0;
    	private boolean reTry = false;
    	private boolean _useOfflineWhenFailedToConnectToServer;
    	/**
    	 * Score multiplier; any value other than exactly 1.0f makes getServiceType append
    	 * OUT_SCORE_COEFFICIENT.
    	 */
    	private float _scoreAdjuest = 1.0f;
    	private boolean bufferLog = false;
    	private boolean asyncRecognize = false;
    	private boolean volumeReport = true;
    	
        /**
         * Either supplied by the caller or opened from a path by the two-argument constructor;
         * StartConfig itself never closes it.
         */
        private InputStream audioStream;

        /**
         * Copies field by field. The audio stream reference is shared, so the copy and the
         * original read from the same stream object.
         */
        StartConfig(StartConfig startConfig) {
            uid = startConfig.uid;
            vadEnable = startConfig.vadEnable;
            vadBeforeMs = startConfig.vadBeforeMs;
            vadAfterMs = startConfig.vadAfterMs;
            oralText = startConfig.oralText;
            serviceType = startConfig.serviceType;
            connectTimeout = startConfig.connectTimeout;
            autoStopTimeout = startConfig.autoStopTimeout;
            audioStream = startConfig.audioStream; 
            mp3Audio = startConfig.mp3Audio;
            _useOfflineWhenFailedToConnectToServer = startConfig._useOfflineWhenFailedToConnectToServer; 
            _scoreAdjuest = startConfig._scoreAdjuest;
            bufferLog = startConfig.bufferLog;
            asyncRecognize=startConfig.asyncRecognize;
        }
        
        /**
         * Expands a short mode name into "<mode>,<digit>,<fields joined by #>", for example "B"
         * gives "B,1,OUT_SENT_REF_TEXT#...". A null mode is treated as "A", and any name not
         * matched falls through to the "A" string. The lists differ per mode: "C" ends with
         * OUT_TOTAL_SCORE, "D" adds OUT_PHONE_SCORE, and "H" has a shorter list.
         */
        private static String getServiceParametersByMode(String mode){
    		if (mode==null)
    			mode="A";
    		if (mode.equals("enstar"))
    			return mode+",1,IN_ACCENT#OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_PHONE_ACCENT#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
    		else if (mode.equals("B")||mode.equals("E"))
    			return mode+",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
    		else if (mode.equals("C"))
    			return "C,1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_TOTAL_SCORE";
    		else if (mode.equals("D"))
    			return "D,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU#OUT_PHONE_SCORE";
    		else if (mode.equals("gzedunet")||mode.equals("G"))
    			return mode+",1,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
    		else if (mode.equals("gzedunet_answer")||mode.equals("H"))
    			return mode+",2,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_PHONE_TEXT#OUT_PHONE_TIMESTAMP#OUT_PHONE_SCORE#OUT_PHONE_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS";
    		
    		// A
    		else
    			return "A,0,OUT_SENT_REF_TEXT#OUT_SENT_ASR_TEXT#OUT_SENT_TIMESTAMP#OUT_SENT_SCORE#OUT_WORD_TEXT#OUT_WORD_CLASS#OUT_WORD_TIMESTAMP#OUT_WORD_SCORE#OUT_WORD_VOLUME#OUT_SENT_FLUENCY#OUT_SENT_INTEGRITY#OUT_SENT_PRONUNCIATION#OUT_WORD_STRESS#OUT_SENT_SYNTACTICAL_TEXT#OUT_SENT_SYNTACTICAL_ALL#OUT_SENT_SYNTACTICAL_PRO#OUT_SENT_SYNTACTICAL_FLU#OUT_SENT_SYNTACTICAL_INT#OUT_SENT_KEYWORDS_TEXT#OUT_SENT_KEYWORDS_ALL#OUT_SENT_KEYWORDS_SCORE#OUT_SENT_KEYWORDS_INT#OUT_SENT_KEYWORDS_FLU";
    		}
        
		/**
		 * Maps both null and empty to "", so callers never receive null from this getter.
		 */
		public String getSecret() {
			if (TextUtils.isEmpty(secret))
				return "";
			return secret;
		}

		public void setSecret(String secret) {
			this.secret = secret;
		}

		public int getSocket_timeout() {
			return socket_timeout;
		}

		public void setSocket_timeout(int socket_timeout) {
			this.socket_timeout = socket_timeout;
		}

		public String getAppKey() {
			return appKey;
		}

		public void setAppKey(String appKey) {
			this.appKey = appKey;
		}

		/**
		 * VAD itself stays off by default, but both VAD windows are preset to 2000 ms in case it
		 * is enabled later.
		 */
		public StartConfig(String oralText)
        {
            serviceType = "A";
            connectTimeout = 1000;
            this.oralText = oralText;
            vadBeforeMs = 2000;
            vadAfterMs = 2000;
            _useOfflineWhenFailedToConnectToServer = false;
        }
        
        /**
         * Opens the file at once, so a missing path fails here with FileNotFoundException rather
         * than when the session starts.
         */
        public StartConfig(String oralText, String filePath) throws IOException
        {
            serviceType = "A";
            connectTimeout = 1000;
            this.oralText = oralText;
            vadBeforeMs = 2000;
            vadAfterMs = 2000;
            _useOfflineWhenFailedToConnectToServer = false;
            audioStream = new FileInputStream(filePath);
        }
        
        /**
         * Unlike the other public constructors, this one leaves both VAD windows at 0. serviceType
         * may be null here; getServiceType only replaces null when the score adjustment is not 1.
         */
        public StartConfig(String oralText, String serviceType, int connectTimeout, int autoStopTimeout, InputStream audioStream, boolean mp3Audio, boolean useOfflineWhenFailedToConnectToServer)
        {
            super();
            this.oralText = oralText;
            this.serviceType = serviceType;
            this.connectTimeout = connectTimeout;
            this.autoStopTimeout = autoStopTimeout;
            this.audioStream = audioStream;
            this.mp3Audio = mp3Audio;
            _useOfflineWhenFailedToConnectToServer = useOfflineWhenFailedToConnectToServer;
        }

        public boolean isVadEnable() {
            return vadEnable;
        }

        public void setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
        }
        public int getVadBeforeMs() {
            return vadBeforeMs;
        }

        public void setVadBeforeMs(int vadBeforeMs) {
            this.vadBeforeMs = vadBeforeMs;
        }

        public int getVadAfterMs() {
            return vadAfterMs;
        }


        public boolean is_useOfflineWhenFailedToConnectToServer() {
            return _useOfflineWhenFailedToConnectToServer;
        }

        public void set_useOfflineWhenFailedToConnectToServer(
                boolean _useOfflineWhenFailedToConnectToServer) {
            this._useOfflineWhenFailedToConnectToServer = _useOfflineWhenFailedToConnectToServer;
        }

        public void setVadAfterMs(int vadAfterMs) {
            this.vadAfterMs = vadAfterMs;
        }

		public String getOnline_ip() {
			return online_ip;
		}

		public void setOnline_ip(String online_ip) {
			this.online_ip = online_ip;
		}

		public String getHost_ip() {
			return host_ip;
		}

		public void setHost_ip(String host_ip) {
			this.host_ip = host_ip;
		}

		public int getLowEnergy() {
			return lowEnergy;
		}

		/**
		 * Negative values are clamped to 0.
		 */
		public void setLowEnergy(int lowEnergy) {
			if (lowEnergy<0)
				lowEnergy=0;
			this.lowEnergy = lowEnergy;
		}

		public float getLowEnergyPenalty() {
			return lowEnergyPenalty;
		}

		/**
		 * Clamped into 0..1, so 1.5 is stored as 1.0 and -0.2 as 0.
		 */
		public void setLowEnergyPenalty(float lowEnergePenalty) {
			if (lowEnergePenalty<0)
				lowEnergePenalty=0;
			if (lowEnergePenalty>1.0f)
				lowEnergePenalty=1.0f;
			this.lowEnergyPenalty = lowEnergePenalty;
		}

		public float getScoreAdjuest() {
			return _scoreAdjuest;
		}

		/**
		 * 分数调整
		 * @param scoreAdjuest
		 * 不等于1时，getServiceType会加上OUT_SCORE_COEFFICIENT参数来调整分数
		 */
		public void setScoreAdjuest(float scoreAdjuest) {
			this._scoreAdjuest = scoreAdjuest;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public InputStream getAudioStream() {
			return audioStream;
		}

		public void setAudioStream(InputStream audioStream) {
			this.audioStream = audioStream;
		}

		public String getOralText() {
			return oralText;
		}

		public void setOralText(String oralText) {
			this.oralText = oralText;
		}

		/**
		 * With adjustment 1.0, the stored value is returned untouched, even if it is null or a
		 * short mode name. Otherwise, a string longer than 30 chars is taken as an already
		 * expanded parameter string, and a shorter one is expanded first. For example, "B" with
		 * 0.9 gives the B string plus "#OUT_SCORE_COEFFICIENT=0.9". A null serviceType is written
		 * back as "A", so this getter can change the field.
		 */
		public String getServiceType() {
			if (this._scoreAdjuest!=1.0f){
				if (serviceType==null)
					serviceType="A";
				if (serviceType.length()>30){
					// A caller-written coefficient wins over the adjustment, so the coefficient is
					// never appended twice.
					if (serviceType.contains("OUT_SCORE_COEFFICIENT")){
						Log.w(TAG,"igonre scoreAdjuest, use OUT_SCORE_COEFFICIENT in serviceType");
						return serviceType;
					}
					return serviceType+"#OUT_SCORE_COEFFICIENT="+String.valueOf(this._scoreAdjuest);
				}
				else
					return getServiceParametersByMode(serviceType)+"#OUT_SCORE_COEFFICIENT="+String.valueOf(this._scoreAdjuest);
			}
			return serviceType;
		}

		public void setServiceType(String serviceType) {
			this.serviceType = serviceType;
		}

		public int getConnectTimeout() {
			return connectTimeout;
		}

		public void setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
		}

		public int getAutoStopTimeout() {
			return autoStopTimeout;
		}

		public void setAutoStopTimeout(int autoStopTimeout) {
			this.autoStopTimeout = autoStopTimeout;
		}

		public OralEvalEnum getOralEvalMode() {
			return oralEvalMode;
		}

		public void setOralEvalMode(OralEvalEnum oralEvalMode) {
			this.oralEvalMode = oralEvalMode;
		}		

		public boolean isMp3Audio() {
			return mp3Audio;
		}

		public void setMp3Audio(boolean mp3Audio) {
			this.mp3Audio = mp3Audio;
		}

		public boolean isBufferLog() {
			return bufferLog;
		}

		public void setBufferLog(boolean bufferLog) {
			this.bufferLog = bufferLog;
		}

		public boolean isReTry() { 
			return reTry;
		}

		public void setReTry(boolean reTry) {
			this.reTry = reTry;
		}

		public boolean isAsyncRecognize() {
			return asyncRecognize;
		}

		public void setAsyncRecognize(boolean checkSocket) {
			this.asyncRecognize = checkSocket;
		}

		public boolean getVolumeReport() {
			return volumeReport;
		}

		public void setVolumeReport(boolean volumeReport) {
			this.volumeReport = volumeReport;
		}
    }
    
    
    /**
     * Recurses depth first so that each directory is already empty when delete is called on it. If
     * listFiles returns null, only the folder itself is tried. Failed deletions are ignored.
     */
    private static void deleteFolder(File folder) {  
        File[] files = folder.listFiles();  
        if(files!=null) {
            for(File f: files) {  
                if(f.isDirectory()) {  
                    deleteFolder(f);  
                } else {  
                    f.delete();  
                }  
            }  
        }  
        folder.delete();  
    }

    /**
     * Set just before the engine init call in both branches of initOfflineSDK, whatever that call
     * returns.
     */
    public static String OFFLINE_SDK_WORKING_DIR;
    
    /**
     * The context is not used; only the native engine is released.
     */
    public static void cleanupOfflineSDK(Context context)
    {
        oralEdu.release();
    }
    
    /**
     * Returns WRONG_MODEL for missing or unreadable assets and for a bad archive, and
     * CANNT_WRITE_DIR when the target cannot be written. Any other exception gives UNKNOWN;
     * otherwise it returns the engine's own init result, mapped through getError.
     */
    public static IOralEvalSDK.OfflineSDKError initOfflineSDK(Context context, String usc_dir)
    {
        try {
            String offline_sdk_working_dir;
            // A null or empty path falls back to the app-specific external files directory.
            if (TextUtils.isEmpty(usc_dir)) {
                offline_sdk_working_dir = context.getExternalFilesDir(null).getAbsolutePath();
            }
            else {
                offline_sdk_working_dir = usc_dir;
            }
            File usc_work_dir = new File(offline_sdk_working_dir);

            DataInputStream is = null;
            try {
                is = new DataInputStream(context.getAssets().open("usc/version"));
            } catch (IOException e1) {
                Log.e(TAG, "file not found", e1);
                if (is != null)
                    try { is.close(); } catch (Exception ignore) { }
                return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
            }

            int version = 0, count;
            try {
                // big-endian byte order
                version = is.readInt();
                count = is.readInt();
                is.close();
            } catch (IOException e1) {
                Log.e(TAG, "file not found", e1);
                if (is != null)
                    try { is.close(); } catch (Exception ignore) { }
                return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
            }

            // A "ver<version>" entry, such as "<dir>/ver7" for version 7, marks a finished
            // extraction, so a repeat call with the same assets skips straight to engine init.
            File offline_sdk_working_dir_version = new File(offline_sdk_working_dir + "/ver" + version);
            if (offline_sdk_working_dir_version.exists()) {
                OFFLINE_SDK_WORKING_DIR = offline_sdk_working_dir;
                return oralEdu.getError(oralEdu.init(offline_sdk_working_dir, (short)0));
            }
            else {
                // extract resources
                deleteFolder(usc_work_dir);
                usc_work_dir.mkdirs();
                File model_zip = new File(usc_work_dir, "model.zip");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(model_zip);
                } catch (FileNotFoundException e) {
                    Log.e(TAG, "creating model.zip", e);
                    return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
                }
                // One 10 KB buffer is reused both for joining the chunks and for unpacking the
                // entries.
                byte[] buffer = new byte[10 * 1024];
                int read_len;
                try {
                    // Chunks are appended in index order, because together they form one split
                    // zip; with count 3 that means m0, m1, then m2.
                    for (int i = 0; i < count; ++i) {
                        InputStream assets = null;
                        try {
                            assets = context.getAssets().open("usc/m" + i);
                            while ((read_len = assets.read(buffer)) != -1) {
                                try {
                                    fos.write(buffer, 0, read_len);
                                } catch (IOException e) {
                                    Log.e(TAG, "writing model.zip", e);
                                    return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
                                }
                            }
                            assets.close();
                        } catch (IOException e) {
                            Log.e(TAG, "reading assets", e);
                            return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
                        } finally {
                            if (assets != null)
                                try { assets.close(); } catch (Exception ignore) { }
                        }
                    }
                } finally {
                    // The output is closed before ZipFile opens it, so the archive is complete on
                    // disk when it is read.
                    try { fos.close(); } catch (Exception ignore) { }
                }
                ZipFile zip_file = null;
                try {
                    zip_file = new ZipFile(model_zip);
                    Enumeration<?> enumeration = zip_file.entries();
                    while (enumeration.hasMoreElements()){
                        ZipEntry zip_entry = (ZipEntry) enumeration.nextElement();
                        // Entry names resolve under the working directory. A file entry whose
                        // parent folder was not created by an earlier directory entry fails to
                        // open, which ends in CANNT_WRITE_DIR.
                        File des_file= new File(usc_work_dir, zip_entry.getName());
                        if (zip_entry.isDirectory()) {
                            if (!des_file.exists()) {
                                des_file.mkdirs();
                            }
                        } else {
                            InputStream is2 = null;
                            FileOutputStream fos2 = null;
                            try {
                                is2 = zip_file.getInputStream(zip_entry);
                                fos2 = new FileOutputStream(des_file);
                                while ((read_len = is2.read(buffer)) != -1) {
                                    fos2.write(buffer,0, read_len);
                                }
                                is2.close();
                                fos2.close();
                            } finally {
                                if (is2 != null)
                                    try { is2.close(); } catch (Exception ignore) { }
                                if (fos2 != null)
                                    try { fos2.close(); } catch (Exception ignore) { }
                            }
                        }
                    }
                } catch (ZipException e) {
                    // ZipException is caught before IOException because it is a subclass of it; a
                    // corrupt archive maps to WRONG_MODEL rather than a write error.
                    Log.e(TAG, "extract model", e);
                    return IOralEvalSDK.OfflineSDKError.WRONG_MODEL;
                } catch (IOException e) {
                    Log.e(TAG, "extract model", e);
                    return IOralEvalSDK.OfflineSDKError.CANNT_WRITE_DIR;
                } finally {
                    // zip_file is still null if opening failed; the resulting exception is
                    // swallowed here.
                    try { zip_file.close(); } catch (Exception ignore) { }
                }

                // create ver file
                offline_sdk_working_dir_version.createNewFile();

                OFFLINE_SDK_WORKING_DIR = offline_sdk_working_dir;
                return oralEdu.getError(oralEdu.init(offline_sdk_working_dir, (short) 0));
            }
        } catch (Exception e) {
            Log.e(TAG, "preparing offline sdk", e);
            return IOralEvalSDK.OfflineSDKError.UNKNOWN;
        }
    }

    /**
     * Writes static fields on OralEvalSDKImpl, so the values are shared process-wide; any
     * exception is dropped silently.
     */
    public static void initServerAndPort(String server, int port)
    {
        try {
            OralEvalSDKImpl.serverHost = server;
            OralEvalSDKImpl.serverPort = port;
        } catch (Exception e) {
        }
    }
    
    /**
     * Copies the asset only once. A zero-length file is treated as an interrupted copy and redone,
     * while any non-empty file is kept as it is.
     */
    public static void initVadnn(Context context)
    {
		String root    = WORKINGDIR;

		
		if (!new File(root).exists())
		{
			new File(root).mkdirs();
		}
		
		File f = new File(WORKINGDIRFILE);
		if (f.exists())
		{
			if (f.length() == 0)
				f.delete();
			else
				return;
		}

		
		byte[] b = new byte[10 * 1024];
		int len = 0;
		
		InputStream fin = null;
		
		FileOutputStream fout = null;
		try {
			
			f.createNewFile();
			
			fout = new FileOutputStream(f);
			
			fin = context.getAssets().open("vadnn.dat");
			
			while ((len = fin.read(b)) != -1)
			{
				fout.write(b, 0, len);
			}
			
			fin.close();
		} catch (IOException e1) { 
			// The partial file is removed so that the next call retries the copy. The failure is
			// reported as an unchecked IllegalArgumentException whatever the IO cause was.
			f.delete();
			throw new IllegalArgumentException("vadnn.dat is not exist");
		}
		finally
		{
			try {
				fin.close();
			} catch(Exception e){
				
			}
			try {
				fout.close();
			} catch(Exception e){
				
			}
		}
    }
    
	/**
	 * One cached session object for the whole process, replaced only when start builds a new one.
	 */
	private static IOralEvalSDK mIOralEvalSDK;

	public static IOralEvalSDK start(Context context, StartConfig startConfig, IOralEvalSDK.ICallback callback)
	{
	    // The VAD asset is prepared before the callback and context checks run.
	    if(startConfig.isVadEnable())
    	    initVadnn(context);
	    
		if (null == callback) {
			throw new IllegalArgumentException("callback can not be null");
		}
		if (null == context) {
			throw new IllegalArgumentException("context can not be null");
		}
		// While VoiceSource has an active instance, the cached object is returned and the
		// startConfig and callback passed in this call are ignored. The false flag marks that
		// reuse, and the true flag below marks a fresh object.
		if(VoiceSource.activeInstance != null && mIOralEvalSDK != null)
		{
			mIOralEvalSDK.setNewOralEvalObject(false);
			return mIOralEvalSDK;
		}else{
			mIOralEvalSDK = new OralEvalSDKImpl(context, startConfig, callback);
			mIOralEvalSDK.setNewOralEvalObject(true);
		}
		return mIOralEvalSDK;
	}

   
}
