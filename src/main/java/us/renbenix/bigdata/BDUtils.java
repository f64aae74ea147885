/*
 * Static helpers for log upload files. getLogFromFile calls getGzipFromDataFile to write filename
 * + ".gz" next to the source, then reads that .gz whole into memory. The other helpers work apart
 * from these two: they list files under a directory by extension, gzip a string in memory, measure
 * a file's byte count, compare a log file's size against the upload threshold from BDLogManager,
 * and parse a float with a fallback.
 */
package us.renbenix.bigdata;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import us.renbenix.bigdata.log.BDLogManager;
import us.renbenix.common.log.L;

public class BDUtils {

    /**
     * 默认gzip，生成 filename + ".gz" 文件，已存在则直接返回
     *
     * @param filename 原data文件
     * @return gzip文件是否存在
     * @throws java.io.IOException
     */
    public static boolean getGzipFromDataFile(String filename) throws IOException {
        
        // A missing source returns false before any .gz is created.
        if(!new File(filename).exists()){
            L.i("file not exists");
            return false;
        }
        String gzipFilename = filename + ".gz";
        // An existing .gz is accepted without being compressed again, so its content is whatever
        // the source held when it was first compressed.
        if(new File(gzipFilename).exists()){
            L.i("gzip OK");
            return true;   
        }


        //zip
        // out must be closed before the read-back below, because closing the GZIPOutputStream
        // writes the gzip trailer. A failed copy deletes the partial .gz.
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(filename));
             BufferedOutputStream out = new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(gzipFilename)))) {
            int c;
            // Copies one byte at a time; the buffered wrappers on both sides keep this from
            // touching the file for every byte.
            while ((c = in.read()) != -1) {
                out.write(c);
            }
        } catch (IOException e) {
            // Deleting before rethrowing matters because the exists() check above would otherwise
            // accept a half-written .gz as finished on the next call.
            new File(gzipFilename).delete();
            throw e;
        }

        
        // 读回并打印压缩内容
        try (BufferedReader in2 = new BufferedReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(gzipFilename)), "UTF-8"))) {
            String s;
            while ((s = in2.readLine()) != null)
                System.out.println(s);
        }
        if(new File(gzipFilename).exists()){
            L.i("gzip OK");
        }else{
            return false;   
        }

        return true;
    }

    /**
     * @param fileName   文件名称
     * @return gzip后的日志内容
     */
    public static byte[] getLogFromFile(String fileName) {
        // Stays null on every failure path (null name, missing source, failed or missing gzip,
        // read error), so callers must check for null before use.
        byte[] fileContent  = null;
        if(fileName==null){
            L.e("log file not exist");
            return fileContent;
        }

        File file = new File(fileName);
        if (!file.exists()) { // 没有要上传的日志，直接返回
            L.e("log file not exist");
            return fileContent;
        }
        
        String path = fileName+".gz";
        
        try {
            // Compression errors are printed and turned into a null result instead of being
            // propagated.
            if(!getGzipFromDataFile(fileName)){
                L.e("log gzip file not exist");
                return fileContent;
                
            }
        } catch (IOException e) {
            e.printStackTrace();
            return fileContent;
        }
        file = new File(path);

        if (!file.exists()) { // 没有要上传的日志，直接返回
            L.e("log.gz file not exist");
            return fileContent;
        }

        try (RandomAccessFile accessFile = new RandomAccessFile(file, "r")) {
            // The buffer is sized from the .gz length at this moment, cast to int.
            fileContent = new byte[(int) accessFile.length()];
            accessFile.read(fileContent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileContent;
    }



    /**
     * 列取文件夹内的所有文件!
     */
    public static List getListFiles(String path,String type,boolean preLoad){
        // Raw list of absolute path strings that the recursion fills in place and returns.
        List lstFileNames = new ArrayList();
        return listFile(lstFileNames,new File(path),type,preLoad);
    }

    private static List listFile(List lstFileNames,File f,String type,boolean preLoad){
        if(f.isDirectory()){
            File[] files = f.listFiles();
            for(int i=0;i<files.length;i++){

                // With preLoad false, only plain files directly inside the directory are visited
                // and subdirectories are skipped. With preLoad true, every entry is recursed into,
                // so the whole tree is walked. Example with dir/a.log and dir/sub/b.log, type
                // "log": false gives only a.log, true gives both.
                if(!preLoad&&files[i].isFile()){//预加载 和 非预加载  flags
                    listFile(lstFileNames,files[i],type,preLoad);
                }else if(preLoad){
                    listFile(lstFileNames,files[i],type,preLoad);
                }

            }
        }else{
            // A path that is itself a file, not a directory, is checked and added alone.
            String filePath = f.getAbsolutePath();
            // A null or empty type accepts every file.
            if(type==null||type.equals("")){
                lstFileNames.add(filePath);
            }else{
                // The extension is the text after the last dot of the absolute path, compared
                // case-sensitively without the dot, so pass "log", not ".log".
                int pos  = filePath.lastIndexOf(".");
                if(pos  != -1){
                    if(filePath.substring(pos+1, filePath.length()).equals(type)){
                        lstFileNames.add(filePath);
                    }
                }
            }
        }
        return lstFileNames;
    }

    /**
     * 压缩GZip
     */
    public static byte[] compress(String str) throws IOException {
        // Null or empty input gives null, not an empty gzip stream.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes("utf-8"));
        // close() must come before toByteArray(), because closing flushes the deflater and writes
        // the gzip trailer.
        gzip.close();
        return out.toByteArray();
    }




    /**
     * @return 文件大小，不存在或出错时为0
     */

    public static int getFileSize(File file){

        try {
            FileInputStream fis = new FileInputStream(file);
            if(!file.exists()){
                return 0 ;
            }
            // The byte count comes from available() on a freshly opened stream.
            int fileSize = fis.available();
            fis.close();
            L.i(" log file size: "+ fileSize);
            return fileSize;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }


    /**
     * 日志文件大小超过上传阈值(KB)或文件不存在时返回true
     */

    public static boolean logFileSizeBigEnough(String dir,String file){
        String fileName = dir + File.separator+file;
        // The threshold is in KB, as a float.
        float uploadSize = BDLogManager.getInstance().getUploadSize();
        File data ;
        try {
            if(!(data = new File(fileName)).exists()){
                L.i(" log file not exist ");
                return true;
            }
            FileInputStream fis = new FileInputStream(data);
            int fileSize = fis.available();
            fis.close();
            L.i(" log file size: "+ fileSize);
            // KB are turned into bytes, and only a strictly greater size triggers upload. Example:
            // uploadSize 50 gives 51200, so a 51200-byte file returns false and a 51201-byte file
            // returns true.
            if (!(fileSize > uploadSize*1024)) {
                return false;
            }
            L.i("----------------------------------> uploadFile ");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An I/O error while measuring counts as not big enough.
        return false;
    }







    /**
     * Any parse failure, including a null string, yields defValue. Example: "1.5" gives 1.5f and
     * "abc" gives defValue.
     */
    public static float string2Float(String str, float defValue) {
        try {
            return Float.valueOf(str);
        } catch (Exception e) {
            return defValue;
        }
    }
}
