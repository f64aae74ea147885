/*
 * Keeps upload-scheduling settings as a Properties file in the app's private files directory.
 * Every load and every save holds the class monitor and an exclusive FileLock taken on a separate
 * lock file. Typed setters do read-modify-write: they load the whole file, set one key, and write
 * the whole file back. Typed getters reload the file on every call and parse the stored string.
 */
package us.renbenix.bigdata.filecache;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.Properties;

public class BDPreferences {
    /**
     * Holds no data; only the lock on its channel is used.
     */
    private final static String LOCK_FILENAME = "bd_lock.txt";
    private final static String PRO_FILENAME = "bd.properties";

    /**
     * Key names passed as the key argument to the typed setters and getters; all values are stored
     * as strings.
     */
    public final static String PREF_KEY_UP_REQUEST_TIME = "pref_upload_request_time";
    public final static String PREF_KEY_UP_FILE_NAME = "pref_upload_file_name";
    public final static String PREF_KEY_UP_FILE_SIZE = "pref_upload_file_size";
    public final static String PREF_KEY_UP_FILE_TIME = "pref_upload_file_time";
    
    public final static String PREF_KEY_UP_TYPE = "pref_upload_type";
    public final static String PREF_KEY_UP_NEED_INIT = "pref_upload_need_init";

    public final static String PREF_KEY_UP_ON_StART = "pref_upload_on_start";
    public final static String PREF_KEY_UP_NEW_USER = "pref_upload_new_user";
    public final static String PREF_KEY_UP_EXIT= "pref_upload_exit";
    public final static String PREF_KEY_UP_DELAY_TIME = "pref_upload_delay_time";




    /**
     * 保存Properties
     *
     * @param context
     * @param pro
     */
    public  static synchronized void saveProperties(Context context, Properties pro) {
        FileOutputStream lock = null;
        FileOutputStream out = null;
        FileLock fLock = null;
        try {
            // lock() blocks until any other holder of the lock file releases it.
            lock = context.openFileOutput(LOCK_FILENAME, Context.MODE_PRIVATE);
            fLock = lock.getChannel().lock();
            // Opened only after the lock is held, because openFileOutput truncates the properties
            // file, and readers that also take the lock then never see it empty.
            out = context.openFileOutput(PRO_FILENAME, Context.MODE_PRIVATE);
            // store() writes a comment line with the current time and escapes non-ASCII
            // characters, which load() decodes again.
            pro.store(out, "saveFreePuzzlePic prop " + System.currentTimeMillis());
        } catch (IOException e) {
            // 出错时忽略，资源在finally中释放
        } finally {
            if (fLock != null) {
                try {
                    fLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lock != null) {
                try {
                    lock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The load and the save each take the file lock on their own, so that lock is not held between
     * them; only the class monitor keeps other threads of this process out in between.
     */
    private static synchronized void saveProperties(Context c, String key, String value) {
        Properties props = getProperties(c);
        // An existing key is overwritten, and keys already in the file survive because the full
        // set is loaded first.
        props.setProperty(key, value);
        saveProperties(c, props);
    }

    private  static String escapeUnicode(String theString) {
        StringBuilder out = new StringBuilder();
        for (char aChar : theString.toCharArray()) {
            if (aChar > 0x0080) {
                out.append("\\u").append(Integer.toHexString(aChar));
            } else {
                out.append(aChar);
            }
        }
        return out.toString();
    }


    /**
     * 获取Properties
     *
     * @param context
     * @return
     */
    public  static synchronized Properties getProperties(Context context) {
        Properties pro = new Properties();
        FileOutputStream lock = null;
        FileInputStream in = null;
        FileLock fLock = null;
        try {
            lock = context.openFileOutput(LOCK_FILENAME, Context.MODE_MULTI_PROCESS);
            fLock = lock.getChannel().lock();
            in = context.openFileInput(PRO_FILENAME);
            pro.load(in);
        } catch (FileNotFoundException e) {
            // 文件不存在时返回空的Properties
        } catch (IOException e) {
            // 读取出错时返回已加载的内容，资源在finally中释放
        } finally {
            if (fLock != null) {
                try {
                    fLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (lock != null) {
                try {
                    lock.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A new object on every call, so changes made to it are not stored until passed to
        // saveProperties.
        return pro;
    }

    private static String getProperties(Context c, String key) {
        // Null when the key is absent, which the typed getters map to defValue.
        return getProperties(c).getProperty(key);
    }

    /**
     * Each setter call reloads and rewrites the whole file, so setting N keys costs N full
     * rewrites.
     */
    public static void setPreferences(Context c, String key, long value) {
        saveProperties(c, key, String.valueOf(value));
    }

    public static void setPreferences(Context c, String key, String value) {
        saveProperties(c, key, value);
    }

    public static void setPreferences(Context c, String key, boolean value) {
        saveProperties(c, key, String.valueOf(value));
    }

    public static void setPreferences(Context c, String key, int value) {
        saveProperties(c, key, String.valueOf(value));
    }

    public static void setPreferences(Context c, String key, float value) {
        saveProperties(c, key, String.valueOf(value));
    }

    public static boolean getPreferences(Context c, String key, boolean defValue) {
        String v = getProperties(c, key);
        if (v == null) {
            return defValue;
        }
        // parseBoolean gives false for any text other than "true" in any case, so a malformed
        // value reads as false rather than as defValue.
        return Boolean.parseBoolean(v);
    }

    public static float getPreferences(Context c, String key, float defValue) {
        String v = getProperties(c, key);
        if (v == null) {
            return defValue;
        }
        // defValue covers only a missing key; a stored value that does not parse throws
        // NumberFormatException.
        return Float.parseFloat(v);
    }

    public static int getPreferences(Context c, String key, int defValue) {
        String v = getProperties(c, key);
        if (v == null) {
            return defValue;
        }
        // A value saved as a long outside int range, for example 5000000000, throws
        // NumberFormatException here.
        return Integer.parseInt(v);
    }

    public static String getPreferences(Context c, String key, String defValue) {
        String v = getProperties(c, key);
        if (v == null) {
            return defValue;
        }
        // The stored string is returned as is, with no parsing.
        return v;
    }

    public static long getPreferences(Context c, String key, long defValue) {
        String v = getProperties(c, key);
        if (v == null) {
            return defValue;
        }
        // Reads back values written by the long, int, or float setters only if they parse as long;
        // "1.5" throws.
        return Long.parseLong(v);
    }








}
