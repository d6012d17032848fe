/*
 * Static helpers that pick save locations on external storage or in the app files directory,
 * measure and format file and directory sizes, read, write, copy, move and delete files, and grab
 * video frames. Every directory helper goes through getFileDirSavePath, which checks the mount
 * state and free space on each call and creates the subdirectory only when it uses external
 * storage. Size queries walk directories recursively and pass the byte total to a string formatter
 * or a unit converter. The ad name fields are shared static state: the build methods set them and
 * the getters read back the latest value.
 */
package com.renmeria.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renmeria.application.MyMusicHomeApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import android.provider.MediaStore;

/**
 * 文件工具类
 */

public class FileUtils {

	/**
	 * Unit codes for getFileSizeInUnit; any other value falls to the converter's default branch
	 * and yields 0.
	 */
	public static final int UNIT_B = 1;
	public static final int UNIT_KB = 2;
	public static final int UNIT_MB = 3;
	public static final int UNIT_GB = 4;

	public static final String HEAD_JPEG_NAME = "head.JPEG";
	public static final String HEAD_JPG_NAME = "head.jpg";
	public static final String AUDIO_HEAD_NAME = "audiohead.jpg";
	public static final String HEAD_CUT_NAME = "headcut.jpg";
	public static final String VIDEO_RECORD_NAME = "videorecoder.mp4";
	public static final String BITMAP_DIR_NAME = "Bitmap";
	public static final String IMAGE_DIR_NAME = "image";
	
	/**广告文件名后缀*/
	public static String ADVER_IMAGE_SUFFIX = "_adver_image.jpg";
	public static String ADVER_VIDEO_SUFFIX = "_adver_video.mp4";
	/**最近构建的广告文件名*/
	public static String advImageName = "";
	public static String advVideoName = "";
	
	public static String AUDIO_RECORD_NAME = "AudioRecord.amr";

	public static String ADVER_DIR_NAME = "adver";

	/**
	 * 构建出由videoID决定的 广告图片名称
	 * @param adResource 视频ID
	 * @return 
	 */
	public static String buildAdverImageName(String adResource){
		// Stores only the file name, not a directory path. getAdverImageName returns the last name
		// built, or "" before any call.
		advImageName = adResource + ADVER_IMAGE_SUFFIX;
		return advImageName;
	}

	/**
	 * 构建出由videoID决定的 广告视频名称
	 * @param adResource 视频ID
	 * @return 
	 */
	public static String buildAdverVideoName(String adResource){
		// Same rule as the image name: the last built name is kept and returned by
		// getAdverVideoName.
		advVideoName =  adResource + ADVER_VIDEO_SUFFIX;
		return advVideoName;
	}
	
	public static String getAdverVideoName() {
		return advVideoName;
	}
	
	public static String getAdverImageName() {
		return advImageName;
	}

	/**
	 * 根据输入流创建文件
	 * @param dir 
	 * @param filename
	 * @param inputStream 输入流
	 * @return 返回了创建的文件
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static File createFile(String dir, String filename, InputStream inputStream){
		// dir and filename are joined by plain concatenation, so dir needs its own trailing
		// separator, which getAdverDir supplies. Failures are printed and swallowed: the result is
		// null if creation failed, or a partly written file if copying failed. The input stream is
		// left open for the caller.
		File file = null;
		OutputStream output = null;
		try {
			//建立文件
			file = createFile(dir + filename);

			output = new FileOutputStream(file);
			byte[] buffer = new byte[1024 * 4];
			int bufferLength = buffer.length;

			// Copies in 4 KB chunks until read returns -1 at end of stream, writing only the count
			// actually read.
			while (true) {
				int read = inputStream.read(buffer, 0, bufferLength);
				if (read == -1) {
					break;
				}
				output.write(buffer, 0, read);//第(off)个字节开始的len个字节写到输出流中
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;

	}

	/**
	 * 创建文件
	 * @param path 文件路径
	 * @return 创建好的文件
	 * @throws IOException
	 */
	public static File createFile(String path) throws IOException {
		// The createNewFile result is ignored, so an existing file is returned untouched rather
		// than truncated. A missing parent directory makes createNewFile throw IOException to the
		// caller.
		File file = new File(path);
		file.createNewFile();
		return file;
	}

	/**
	 * 清除缓存
	 */
	public static void clearCaches() {
		// The external app directory is deleted first, then the image loader caches are cleared, whatever the delete
		// returned.
		clearExternalAppDir();
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}

	/**
	 * 根据文件路径获取文件大小
	 * 
	 * @param filePath
	 *            文件路径
	 * @param sizeType
	 *            获取大小的类型1为B、2为KB、3为MB、4为GB
	 * @return double值的大小
	 */
	public static double getFileSizeInUnit(String filePath, int sizeType) {
		// A missing path makes getFileLength return -1, which reaches the converter unchanged; a
		// directory is summed recursively.
		File file = new File(filePath);
		long size = 0;
		try {
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("获取文件大小", "获取失败!");
		}
		return toFileSizeInUnit(size, sizeType);
	}

	/**
	 * 根据文件路径获取文件大小
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 带单位字符串的大小
	 */
	public static String getFileSizeString(String filePath) {
		// The byte count is turned into a unit string; a missing path or an empty directory gives
		// "0B".
		File file = new File(filePath);
		long size = 0;
		try {
			if (file.isDirectory()) {
				size = getDirectorySize(file);
			} else {
				size = getFileLength(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("获取文件大小", "获取失败!");
		}
		return formatFileSize(size);
	}

	/**
	 * 取得指定文件的大小，如果文件或目录不存在或为0字节则返回"0B"
	 * @param filePath
	 * @return 
	 */
	public static String getFileSizeText(String filePath) {
		// Behaves exactly like getFileSizeString.
		File f = new File(filePath);
		long size = 0L;
		try {
			if (f.isDirectory()) {
				size = getDirectorySize(f);
			} else {
				size = getFileLength(f);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("获取文件大小", "获取失败!");
		}
		return formatFileSize(size);
	}

	/**
	 * 返回文件长度
	 * 
	 * @param fileName
	 * @return
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static long getPathFileLength(String path) {
		// -1 marks an empty path, a missing path or a directory, so callers can tell "not a file"
		// apart from a real zero-byte file.
		if (StringUtils.isEmpty(path)) {
			return -1;
		}
		File file = new File(path);
		return file.exists() && file.isFile() ? file.length() : -1;
	}

	/**
	 * 文件长度
	 * 
	 * @return
	 */
	public static long getFileLength(File file) {
		// Same -1 rule as getPathFileLength, for a File already built.
		return file.exists() && file.isFile() ? file.length() : -1;
	}

	/**
	 * @param path
	 *            file路径
	 * @return boolean true:空文件
	 * @see 根据文件长度判断文件是否空文件
	 */
	public static boolean isFileEmpty(String path) {
		// True for a missing path, a directory or a zero-length file; only an existing file with
		// at least one byte gives false.
		return !isRegularFile(path) || getPathFileLength(path) <= 0;
	}

	/**
	 * 取得文件夹大小 参数为文件夹时obj为文件夹的总大小，
	 * 
	 * @param file
	 */
	private static long getDirectorySize(File file) {
		// Sums file lengths through all subdirectories. An exception, including the one raised
		// when listFiles returns null for an unreadable directory, sets this directory's total to
		// 0 instead of a partial sum.
		long size = 0;
		try {
			File flist[] = file.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getDirectorySize(flist[i]);
				} else {
					size = size + getFileLength(flist[i]);
				}
			}
		} catch (Exception e) {
			e.getStackTrace();
			size = 0;
		}
		return size;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileSize
	 *            长度
	 * @return 大小字符串
	 */
	private static String formatFileSize(long fileSize) {
		// Picks the unit by powers of 1024: 1536 bytes is at least 1024 and below 1048576, so it
		// prints 1536/1024 = 1.5 as "1.50KB". The "#.00" pattern always shows two decimals and
		// drops a lone leading zero, so 512 bytes gives "512.00B". Negative sizes, such as -1 for
		// a missing file, become "0B". The device locale's decimal separator is used.
		DecimalFormat df = new DecimalFormat("#.00"); 
		String fileSizeString;
		if (fileSize < 0 || fileSize == 0) {
			return "0B";
		} else if (fileSize < 1024) {
			fileSizeString = df.format((double) fileSize) + "B";
		} else if (fileSize < 1048576) {
			fileSizeString = df.format((double) fileSize / 1024) + "KB";
		} else if (fileSize < 1073741824) {
			fileSizeString = df.format((double) fileSize / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileSize
	 *            文件的大小
	 * @param sizeType
	 *            获取大小的类型1为B、2为KB、3为MB、4为GB
	 * @return double值的大小
	 */
	private static double toFileSizeInUnit(long fileSize, int sizeType) {
		// Rounds through a string: formatting with US symbols keeps '.' as the separator so
		// Double.valueOf can parse it on any locale. Example: 3,500,000 bytes as UNIT_MB is
		// 3500000/1048576 ≈ 3.338, formatted "3.34" and returned as 3.34.
		double size = 0;
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		switch (sizeType) {
		case UNIT_B:
			size = Double.valueOf(df.format((double) fileSize));
			break;
		case UNIT_KB:
			size = Double.valueOf(df.format((double) fileSize / 1024));
			break;
		case UNIT_MB:
			size = Double.valueOf(df.format((double) fileSize / 1048576));
			break;
		case UNIT_GB:
			size = Double.valueOf(df.format((double) fileSize / 1073741824));
			break;
		default:
			break;
		}
		return size;
	}

	/**
	 * 使用MediaMetadataRetriever取视频的一帧
	 * @param path 视频路径
	 * @return 位图
	 */
	public static Bitmap getVideoThumb(String path) {
		// Returns null for an empty path, a missing file or any decoding failure. The retriever is
		// released in finally whenever it was created. With no time argument the retriever chooses
		// a representative frame itself.
		MediaMetadataRetriever media = null;
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(path) && isRegularFile(path)) {
			try {
				media = new MediaMetadataRetriever();
				media.setDataSource(path);
				bitmap = media.getFrameAtTime();
			} catch (Exception e) {
				Logger.error("FileUtils   getVideoThumb Exception e=" + e.getStackTrace());
			} finally {
				releaseRetriever(media);
			}
		}
		return bitmap;
	}

	/**
	 * Accepts null so callers can release in finally unconditionally; release errors are printed
	 * and swallowed so they never replace the frame result.
	 */
	private static void releaseRetriever(MediaMetadataRetriever media) {
		if (media == null) {
			return;
		}
		try {
			media.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取视频在指定时间（微秒）的帧
	 */

	public static Bitmap getVideoFrameAtTime(String path, long time) {
		// time is in microseconds and the retriever's default seek option picks the frame. The
		// null-on-failure and release rules match getVideoThumb.
		Bitmap bitmap = null;
		if (!StringUtils.isEmpty(path) && isRegularFile(path)) {
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			try {
				media.setDataSource(path);
				bitmap = media.getFrameAtTime(time);
			} catch (Exception e) {
				Logger.error("FileUtils   getVideoFrameAtTime Exception e=" + e.getStackTrace());
			} finally {
				releaseRetriever(media);
			}
		}
		return bitmap;
	}

	/**
	 * 获取视频缩略图
	 * @param videoPath 视频的路径
	 * @param kind 缩略图类型
	 * @return 返回位图
	 */
	public static Bitmap createVideoThumbnail(String videoPath, int kind) {
		// kind takes a MediaStore.Video.Thumbnails kind constant; ThumbnailUtils may return null,
		// which is passed through.
		Bitmap bitmap;
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		return bitmap;
	}

	/**
	 * 获取视频缩略图（类型2）
	 */
	public static Bitmap getFullScreenVideoThumbnail(String videoPath) {
		return createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
	}

	/**
	 * 返回文件大小
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getFileSizeFormatted(String path) {
		// Unlike getFileSizeString this never descends into directories: a directory gets -1 from
		// getFileLength and so formats as "0B".
		File file = new File(path);
		return formatFileSize(getFileLength(file));
	}

	/**
	 * 磁盘上录像保存路径
	 * @return 视频绝对路径
	 */
	public static String getRecordVideoPath() {
		// Every call returns the same fixed file name, placed under Record or directly in the
		// files directory when external storage is not usable.
		String directory = getFileDirSavePath("Record");
		String path;
		path = new File(directory, VIDEO_RECORD_NAME).getAbsolutePath();
		return path;
	}

	/**
	 * 磁盘上截取照片保存的名字
	 */
	public static String getHeadCutFileName() {
		return HEAD_CUT_NAME;
	}

	/**
	 * 磁盘上截取照片保存路径
	 * 
	 * @return 截取图片文件的绝对路径
	 */
	public static String getHeadCutPath() {
		return getPhotographPath(getHeadCutFileName());
	}

	/**
	 * 磁盘照片保存路径
	 * 
	 * @return 图片文件特定路径
	 */
	@SuppressWarnings("unused")
	public static String getHeadPath() {
		return getPhotographPath(HEAD_JPG_NAME);
	}

	/**
	 * 获取相片的路径
	 * @param filename 相片的名字
	 * @return 返回完整的绝对路径
	 */
	public static String getPhotoPath(String filename) {
		return getPhotographPath(filename);
	}

	/**
	 * 音频头像图片保存路径
	 * 
	 * @return 音频头像图片文件路径
	 */
	public static String getAudioHeadPath() {
		// The prefix is SystemClock.currentThreadTimeMillis(), the calling thread's CPU time in
		// milliseconds, not wall-clock time.
		return getPhotographPath(SystemClock.currentThreadTimeMillis() + AUDIO_HEAD_NAME);
	}

	public static String getPhotoFilePath(String fileName) {
		return getPhotographPath(fileName);
	}

	/**
	 * 获取本地头像路径
	 * @param filename 文件名
	 * @return 文件绝对路径
	 */
	public static String getBitmapPath(String filename){
		return new File(getBitmapDir(), filename).getAbsolutePath();
	}

	/**
	 * Builds a path only; nothing is created or written. A prefix of 1234 gives a name like
	 * "1234head.jpg".
	 */
	public static String newBitmapHeadPath() {
		return new File(getBitmapDir(), SystemClock.currentThreadTimeMillis() + HEAD_JPG_NAME).getAbsolutePath();
	}

	public static String saveBitmapToHead(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		} else {
			// Same per-thread CPU-time prefix as newBitmapHeadPath. A null bitmap returns ""
			// and writes nothing.
			String path = new File(getBitmapDir(), SystemClock.currentThreadTimeMillis() + HEAD_JPG_NAME).getAbsolutePath();
			BitmapUtils.saveBitmap(bitmap,path);
			return path;
		}
	}

	/**
	 * @return 本地bitmap全地址
	 */
	public static String getBitmapDir() {
		// Resolves through getFileDirSavePath, so it may be the files directory itself rather than
		// a Bitmap subfolder.
		return getFileDirSavePath(BITMAP_DIR_NAME);
	}

	/**
	 * @return 指定的图片路径
	 */
	public static String getImageDir() {
		return getFileDirSavePath(IMAGE_DIR_NAME);
	}
	/**
	 * @return 指定的广告路径
	 */
	public static String getAdverDir() {
		// The trailing '/' lets callers append a name from buildAdverImageName or
		// buildAdverVideoName directly, as createFile(dir, filename, stream) expects.
		String advDir = getFileDirSavePath(ADVER_DIR_NAME);
		return advDir+"/";
	}

	/**
	 * 清除本地位图缓存
	 */
	public static void clearBitmapTempDir() {
		// When getFileDirSavePath falls back, getBitmapDir is the app files directory itself, and
		// that whole directory is what gets deleted.
		Logger.logFile("删除本地bitmap临时文件夹");
		deleteFileOrDir(getBitmapDir());
	}

	/**
	 * 删除外部存储的应用目录
	 */
	public static void clearExternalAppDir() {
		Logger.logFile("删除本地bitmap临时文件夹");
		// Removes the whole package directory on external storage, including every subfolder
		// created by getFileDirSavePath.
		deleteFileOrDir(getExternalPackageDir());
	}

	/**
	 * 拍照保存路径
	 * 
	 * @param fileName
	 *            文件名称
	 * @return 拍照生成的文件路径
	 */
	public static String getPhotographPath(String fileName) {
		// All photo path helpers resolve here: under Photograph on external storage, or directly
		// in the files directory on fallback.
		String dirPath = getFileDirSavePath("Photograph");
		return new File(dirPath, fileName).getAbsolutePath();
	}

	/**
	 * 使说明视频路径
	 * 
	 * @return 说明视频路径
	 */
	public static String getInstructionalVideoDir() {
		return getFileDirSavePath("InstructionalVideo");
	}

	/**
	 * 磁盘语音保存路径
	 * 
	 * @return 语音保存路径
	 */
	public static String getAudioRecordPath() {
		String directory = getFileDirSavePath("Record");
		return new File(directory, AUDIO_RECORD_NAME).getAbsolutePath();
	}

	/**
	 * 语音文件是否存在
	 * 
	 * @return 是否存在
	 */
	public static boolean isAudioRecordExists() {
		return isRegularFile(getAudioRecordPath());
	}

	/**
	 * @param fileDir
	 *            文件路径
	 * @return 文件保存路径
	 */
	public static String getFileDirSavePath(String fileDir) {
		// Decides on every call: external storage is used only when mounted with at least 10 MB
		// free, and then <package dir>/<fileDir> is created and returned. Otherwise the files
		// directory is returned without fileDir appended, so every folder name shares that one
		// directory in that case. Example: 50 MB free and fileDir "Record" gives <package
		// dir>/Record; 8 MB free gives the files directory.
		getFilesDirPath();
		String savePath = getExternalPackageDir() + "/" + fileDir;
		String path = getFilesDirPath();

		Logger.error("1   getFileDirSavePath  path=" + path);

		if (isSdCardMounted()) {
			Logger.error("2   getFileDirSavePath  path=" + path);
			Long sdSize = getSdAvailableMb();// 获取SD卡剩余空间
			Logger.error("3   getFileDirSavePath  path=" + path + "   SdSize=" + sdSize);
			// The threshold uses whole megabytes truncated by getSdAvailableMb: 10,485,759 bytes
			// free counts as 9 MB and falls back.
			if (sdSize < 10) {// 小于10MB 保存在应用文件目录下
				Logger.error("SDCard  剩余空间太少 当前大小为" + sdSize + "MB   使用 录音保存在应用文件目录下");
				savePath = getFilesDirPath();
				Logger.error("4   getFileDirSavePath  path=" + savePath + "   SdSize=" + sdSize);
			} else {//创建文件夹
				savePath = getExternalPackageDir() + "/" + fileDir;
				// The result of createDirectory is not checked; the path is returned either way.
				createDirectory(savePath);
				Logger.error("5   getFileDirSavePath  path=" + savePath + "   SdSize=" + sdSize);
			}
		} else {
			savePath = getFilesDirPath();
			Logger.error("6   getFileDirSavePath  path=" + savePath + "   SdSize=");
		}
		Logger.error("7   getFileDirSavePath  path=" + savePath + "   SdSize=");
		return savePath;
	}

	/**
	 * 外部存储总存储包路径
	 * 
	 * @return 路径
	 */
	public static String getExternalPackageDir() {
		// Only builds the string; nothing is created. With no mounted card the root is "" and the
		// result begins with "/".
		return getExternalStorageRoot() + "/" + MyMusicHomeApp.getInstance().getPackageName();
	}

	/**
	 * 外部存储包路径
	 * 
	 * @return 路径
	 */
	public static String createExternalPackageDir() {
		// Returns the same string as getExternalPackageDir; the getFileLength call only reads the
		// path's state and creates no directory.
		final String path = getExternalPackageDir();
		File file = new File(path);
		getFileLength(file);
		return getExternalStorageRoot() + "/" + MyMusicHomeApp.getInstance().getPackageName();
	}

	/**
	 * 文件路径是否存在
	 * 
	 * @param dir
	 *            文件路径
	 * @return 文件是否存在
	 */
	@SuppressWarnings("unused")
	public static boolean isFileExists(String path) {
		// True for files and directories alike; an exception, such as a null path in the File
		// constructor, gives false.
		try {
			File dirFile = new File(path);
			return dirFile.exists();
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取SD卡是否存在
	 * 
	 * @return SD卡是否存在
	 */
	public static boolean isSdCardMounted() {
		// Only MEDIA_MOUNTED counts; read-only mounts and all other states give false.
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取SDCARD剩余存储空间
	 * 
	 * @return SDCARD剩余存储空间
	 */
	@SuppressWarnings("unused")
	public static long getSdAvailableMb() {
		// Blocks available to the app times block size, cut to whole megabytes by integer
		// division: 2,600 blocks of 4096 bytes is 10,649,600 bytes, 10400 KB, then 10 MB.
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize / 1024 / 1024;
	}

	/**
	 * 获取SDCARD总共存储空间
	 * 
	 * @return SDCARD 总共存储空间
	 */
	public static long getSdTotalMb() {
		// Same arithmetic as getSdAvailableMb, over every block rather than the available ones.
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		Logger.error("getSDAllSize  path=" + path);
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize / 1024 / 1024;
	}

	/**
	 * 获取外部存储路径 如果SD卡不可用，则返回空串否则返回SD卡路径
	 * 
	 * @return 返回外部存储路径
	 */
	public static String getExternalStorageRoot() {
		return isSdCardMounted() ? Environment.getExternalStorageDirectory().getPath() : "";
	}

	/**
	 * 文件路径
	 * 
	 * @return 文件路径
	 */
	public static String getFilesDirPath() {
		// The app's internal files directory, used as the fallback location by getFileDirSavePath.
		return MyMusicHomeApp.getInstance().getFilesDir().getAbsolutePath();
	}

	/**
	 * apk路径
	 * 
	 * @return apk路径
	 */
	@SuppressWarnings("unused")
	public static String getApkPath() {
		return MyMusicHomeApp.getInstance().getPackageResourcePath();
	}

	/**
	 * 创建目录
	 * 
	 * @param dir
	 *            路径
	 * @return 是否创建成功，如果文件目录存在则为true
	 */
	public static boolean createDirectory(String dir) {
		// An empty path gives false. Otherwise the result only reflects whether an exception
		// occurred; the return value of mkdirs is not checked.
		boolean successed = false;
		if (StringUtils.isEmpty(dir)) {
			return false;
		}
		try {
			File directory = new File(dir);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			successed = true;
		} catch (Exception e) {

		}
		return successed;
	}

	/**
	 * 删除文件或目录
	 * 
	 * @param fileOrDirPath
	 *            文件或目录路径
	 * @return 是否删除成功
	 */
	public static boolean deleteFileOrDir(String fileOrDirPath) {
		// Empty and non-existent paths report success. Directories are emptied depth-first because
		// File.delete removes only empty directories. Results for children are ignored; only the
		// final delete of the target decides the result, so a child that stays behind makes it
		// false.
		boolean successed = true;

		if (StringUtils.isEmpty(fileOrDirPath)) {
			return successed;
		}

		File target = new File(fileOrDirPath);
		if (target.exists()) {
			if (target.isFile()) {
				successed = target.delete();
			} else if (target.isDirectory()) {
				File[] files = target.listFiles();
				for (File file : files) {
					if (file.isFile()) {
						file.delete();
					} else if (file.isDirectory()) {
						deleteFileOrDir(file.getAbsolutePath());
					}
				}
				successed = target.delete();
			} else {
				successed = false;
			}
		}
		return successed;
	}

	/**
	 * 读取文件, 默认 UTF-8:
	 * @param filePath 文件路径
	 * @return 该文件的字符串
	 */
	@SuppressWarnings("UnusedDeclaration")
	public static String readFileContent(String filePath){
		// Reads in one call as many bytes as available() reports and decodes them as UTF-8; any
		// failure returns "" rather than null.
		String result = "";
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			result = new String(buffer, "UTF-8");
			inputStream.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@SuppressWarnings("UnusedDeclaration")
	public static String readFileAsText(String path) {
		// An empty charset name makes readFileWithCharset use the platform default charset.
		return readFileWithCharset(path, "");
	}

	public static String readFileWithCharset(String filePath, String charsetName) {
		// Lines are joined with a single space instead of their line breaks, and a space follows
		// the last line: "a\nb" reads as "a b ". A path that is not an existing regular file gives
		// null; a read error returns the text gathered so far.
		String lineSeparator = " ";

		File inputFile = new File(filePath);
		if (inputFile == null || !inputFile.isFile()) {
			return null;
		}

		StringBuilder fileContent = new StringBuilder("");
		BufferedReader reader = null;
		try {
			InputStreamReader inputStreamReader;
			if (StringUtils.isEmpty(charsetName)) {
				inputStreamReader = new InputStreamReader(new FileInputStream(inputFile));
			}
			else {
				inputStreamReader = new InputStreamReader(new FileInputStream(inputFile), charsetName);
			}
			reader = new BufferedReader(inputStreamReader);

			String line = "";
			//noinspection UnusedAssignment
			while ((line = reader.readLine()) != null) {
				fileContent.append(line);
				fileContent.append(lineSeparator);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return fileContent.toString();
	}

	@SuppressWarnings("UnusedDeclaration")
	public static boolean writeStringToFile(String filePath, String content, boolean appended) {
		// Empty content returns false without touching the file. Parent directories are created
		// first, and IO failures are rethrown unchecked. The writer is closed in the try and again
		// in finally; closing a closed writer has no effect.
		if (StringUtils.isEmpty(content)) {
			return false;
		}

		FileWriter fileWriter = null;
		try {
			createParentDirs(filePath);
			fileWriter = new FileWriter(filePath, appended);

			fileWriter.write(content);
			fileWriter.close();
		}
		catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
		finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				}
				catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}

		return true;
	}

	/**
	 * Lines are separated by "\r\n" with none after the last, so ["a","b"] writes "a\r\nb". In
	 * append mode no separator precedes the first new line, so it continues the file's last
	 * existing line.
	 */
	public static boolean writeLinesToFile(String filePath, List<String> lines, boolean appended) {
		if (null == lines || 0 == lines.size()) {
			return false;
		}

		FileWriter fileWriter = null;
		try {
			createParentDirs(filePath);
			fileWriter = new FileWriter(filePath, appended);

			int index = 0;
			for(String line : lines) {
				if (index++ > 0) {
					fileWriter.write("\r\n");
				}
				fileWriter.write(line);
			}
			fileWriter.close();
		}
		catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
		finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				}
				catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}

		return true;
	}

	@SuppressWarnings({"unused", "UnusedDeclaration"})
	public static boolean overwriteStringToFile(String filePath, String content) {
		return writeStringToFile(filePath, content, false);
	}

	@SuppressWarnings({"unused", "UnusedDeclaration"})
	public static boolean writeLinesToFileDefault(String filePath, List<String> lines) {
		return writeLinesToFile(filePath, lines, false);
	}

	public static boolean saveStreamToFile(String filePath, InputStream inputStream) {
		return saveStreamToFileWithMode(filePath, inputStream, false);
	}

	@SuppressWarnings({"unused", "UnusedDeclaration"})
	public static boolean saveStreamToFileWithMode(String filePath, InputStream inputStream, boolean appended) {
		// A null path becomes a null File, which then throws NullPointerException at
		// file.getAbsolutePath() in the File overload.
		return saveStreamToFileWithMode(null != filePath ? new File(filePath) : null, inputStream, appended);
	}

	public static boolean saveStreamToFile(File file, InputStream inputStream) {
		return saveStreamToFileWithMode(file, inputStream, false);
	}

	/**
	 * Copies in 1 KB chunks. When the output stream was opened, finally closes it and the caller's
	 * input stream too; if opening failed, neither is closed here. Failures become
	 * RuntimeException, so false is never returned.
	 */
	public static boolean saveStreamToFileWithMode(File file, InputStream inputStream, boolean appended) {
		OutputStream outputStream = null;
		try {
			createParentDirs(file.getAbsolutePath());
			outputStream = new FileOutputStream(file, appended);

			byte[] buffer = new byte[1024];
			int bufferLength;
			while ((bufferLength = inputStream.read(buffer)) != -1){
				outputStream.write(buffer, 0, bufferLength);
			}
			outputStream.flush();
		}
		catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}
		catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
					inputStream.close();
				}
				catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}

		return true;
	}

	@SuppressWarnings("UnusedDeclaration")
	public static void moveFileByPath(String sourceFilePath, String destFilePath) {
		// Empty paths are rejected up front with an unchecked exception.
		if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
			throw new RuntimeException("Both sourceFilePath and destFilePath cannot be null.");
		}

		moveFile(new File(sourceFilePath), new File(destFilePath));
	}

	public static void moveFile(File srcFile, File destFile) {
		// renameTo is tried first and fails, for example, across filesystems; then the file is
		// copied and the source deleted. A copy failure throws before the delete, so the source
		// survives.
		boolean success = srcFile.renameTo(destFile);
		if (!success) {
			copyFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
			deleteFileOrDir(srcFile.getAbsolutePath());
		}
	}

	public static boolean copyFile(String sourceFilePath, String destFilePath){
		boolean result = false;

		try {
			// saveStreamToFile has already closed this stream on success; the second close here
			// has no effect. A missing source becomes a RuntimeException.
			InputStream inputStream = new FileInputStream(sourceFilePath);
			try {
				result = saveStreamToFile(destFilePath, inputStream);
			}
			finally {
				try {
					inputStream.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		}

		return result;
	}

	@SuppressWarnings("UnusedDeclaration")
	public static List<String> readLinesFromFile(String filePath, String encoding) {
		// Returns null when the path is not an existing file, an empty list for an empty file, and
		// throws unchecked on read errors. Line breaks are dropped, one element per line.
		File inputFile = new File(filePath);
		List<String> lines = new ArrayList<>();
		if (inputFile == null || !inputFile.isFile()) {
			lines = null;
		}
		else {
			BufferedReader reader = null;
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(inputFile), encoding);
				reader = new BufferedReader(inputStreamReader);
				String line = "";

				//noinspection UnusedAssignment
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			}
			catch (IOException e) {
				throw new RuntimeException("IOException occurred. ", e);
			}
			finally {
				if (reader != null) {
					try {
						reader.close();
					}
					catch (IOException e) {
						throw new RuntimeException("IOException occurred. ", e);
					}
				}
			}
		}

		return lines;
	}

	public static String getFileName(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {
			// Splits on File.separator only: "/a/b.mp4" gives "b.mp4", a name with no separator is
			// returned unchanged, and a trailing separator gives "".
			int lastSeparator = filePath.lastIndexOf(File.separator);
			if (lastSeparator != -1) {
				filePath = filePath.substring(lastSeparator + 1);
			}
		}

		return filePath;
	}

	public static String getParentPath(String filePath) {
		if (!StringUtils.isEmpty(filePath)) {
			// "/a/b.mp4" gives "/a"; "b.mp4" gives ""; "/b.mp4" also gives "" since the separator
			// is at index 0.
			int lastSeparator = filePath.lastIndexOf(File.separator);
			if (lastSeparator == -1) {
				filePath = "";
			}
			else {
				filePath = filePath.substring(0, lastSeparator);
			}
		}

		return filePath;
	}

	public static boolean createParentDirs(String filePath) {
		boolean result = false;

		// A path with no parent part, such as a bare name or "/b.mp4", gives false. An existing
		// directory gives true; otherwise the result is that of mkdirs. The write helpers above
		// ignore this result.
		String parentPath = getParentPath(filePath);
		if (StringUtils.isEmpty(parentPath)) {
			result = false;
		}
		else {
			File target = new File(parentPath);
			if (target.exists() && target.isDirectory()) {
				result = true;
			}
			else {
				result = target.mkdirs();
			}
		}

		return result;
	}

	public static boolean ensureParentDirs(String filePath) {
		// Same result as createParentDirs for the same path.
		return createParentDirs(filePath);
	}

	public static boolean isRegularFile(String filePath) {
		// True only for an existing non-directory path; an empty path gives false.
		boolean result = false;
		if (!StringUtils.isEmpty(filePath)) {
			File target = new File(filePath);
			if (target.exists() && target.isFile()) {
				result = true;
			}
		}
		return result;
	}

	public static boolean isDirectoryPath(String dirPath) {
		// True only for an existing directory; an empty path gives false.
		boolean result = false;
		if (!StringUtils.isEmpty(dirPath)) {
			File target = new File(dirPath);
			if (target.exists() && target.isDirectory()) {
				result = true;
			}
		}

		return result;
	}

}
