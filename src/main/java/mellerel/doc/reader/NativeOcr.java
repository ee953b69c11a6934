/*
 * Java side of a native recognition library. A static block loads the library when the class is
 * first used, and the library implements the native declarations. Handler and progress state are
 * static, so all instances share them. GetState posts result codes to the most recently supplied
 * handler, and Progress keeps a running total that getProgress returns.
 */
package mellerel.doc.reader;

import android.os.Handler;
import android.util.Log;

public class NativeOcr {
	
	private static final String LIB = "ocrengine";
	static {
        try {
            System.loadLibrary(LIB);
        } catch (Exception e) {
        }
    }
	/**
	 * Replaces the shared static handler, so every instance and GetState use the most recent one.
	 */
	public NativeOcr(Handler handler) {
		NativeOcr.mHandler = handler;
	}
	/**
	 * Leaves the shared handler unchanged, so GetState works only if a handler was set earlier.
	 */
	public NativeOcr() {
		super();
	}
	
	/**
	 * Turns a result code into a message. A code of 1 sends an empty message with what 201. Any
	 * other code, e.g. 7, sends what 204 with the boxed 7 as obj. It returns 1234 whatever ret is,
	 * and throws NullPointerException if no handler has been set.
	 */
	private static int GetState(int ret) {

		Log.d("tag", "-----state--1-------->" + ret);
		switch (ret) {
		case 1:// 成功
			mHandler.sendEmptyMessage(201);
			break;
		default:
			mHandler.sendMessage(mHandler.obtainMessage(204, ret));
			break;
		}
		return 1234;
	}
	
	/**
	 * Static, so one progress total is shared by all instances.
	 */
	private static int mProgress = 0;
	private static boolean mCancel = false;
	private static Handler mHandler;
	
	public static int getProgress() {
		return mProgress ;
	}
	
	/**
	 * A nonzero nEnd adds ret to the total, and a zero nEnd replaces the total: Progress(10, 0)
	 * gives 10, then Progress(5, 1) gives 15.
	 */
	public static int Progress(int ret, int nEnd) {
		if (nEnd != 0) {
			mProgress += ret;
		} else {
			mProgress = ret;
		}
		return mProgress;
	}
	
	@Override
	public void finalize() {
	}
	/*
	 * Image interface
	 */
	public native long SaveImage(long hImage, byte[] szFileName);// 保存图像

	public native long DupImage(long hImage, int[] vRect);// 复制图像

	public native long GetCardNum(byte[] szImgType, int bHorV);

	public native int GetCardType(long hCardNum, long hType);

	public native int GetCardBinInfo(long hTypeInfo, byte[] szInfo, int nLen);

	public native int GetCardNumRectThread(int[] vRect);

	public native int imageChecking(long id, long fieldInfo, int otherID);

	public native int GetCharInfoThread(int[] vChars, int nChars);
	
	public native long getheadImgRect(long phandle,int[] headRect);
	
	public native int getheadImg(long phandle,long headImg,byte[] headImgName);
	
	
	public native int checkingCopyID(long mocrhandle);

	public native int GetImage(byte [] imgPath);
	public native int freeImage(long phandle,long[] headImg);
	public native long CarImage(byte[] imgPath);

	public native int getFieldRect(long mContacts, int[] mField);
	
	public native void freeBField(long field, long m_hFieldInfo, int m_nObj);

	public native long GetHeadInfo(int[] rect);
	
	public native long GetTrnImageThread();

	public native int LicenseStr(byte[] str);

	public native int RecYuvImg(byte[] imgdata, int lenw, int lenh, int[] vrect, int retime, byte[] text);
	
	public native int GetResult(byte[] texts, int length);
	
	public native long loadImageMem(long pFormatData,long pFormat,int nDataLen,int nWidth,int nHeight);
	
	public native int startOCR(long[] p1, byte[] szRegPoz, byte[] pImage, int nImageLen, int nVel, byte[] regKey);
	
	public native int RecognizeFile(long hImageSrc, byte[] szFileName, int nRotate, byte[] regKey);
		
	public native int doImageOCR(long hScr, long hPool, long[] pResult);//识别
	
	public native int startBCR(long[] mBcrHandle, byte[] mPath, byte[] mPics, int nImgThreshold, byte[] szReg);
	
	public native int startBCRBeiJing(long[] mCardhandle, byte[] imagePath, byte[] regionPos, int nImgThreshold, byte[] regKey);
	
	public native int doImageBCR(long hScr, long hPool, long[] pResult);//识别
	
	public native int closeBCR(long[] mCardhandle);
	
	public native int closeOCR(long[] pResult);
	
	public native int setImgType(long hImgex, int nImgType);
	
	public native int setoption(long regHandle, byte[] key , byte[] szValue);
	
	public native int getFieldText(long mFieldhandle, byte[] text, int nLen);
	
	public native long getNextField(long mPfield);
	
	public native int getFieldId(long mFieldhandle);
	
	public native void setProgressFunc(long handle, boolean cancel);

	public native int codeConvert(long hImage, byte[] szName, int nLen);
	
	public native int getLastErr(long hImage, byte[] info, int len);
	
	public native int doLineOCR(long hImage, long lineImage, long[] hTextRec, byte[] charMap, int nLineThreshold);
	
	public native int removeUnderLine(long hImage, int nPercent);//去掉票据上的线条
	
	public native int enableRotate(long hImage, int nRotate);
	
	public native int enableMultiLine(long hImage, int nAngle);
}
