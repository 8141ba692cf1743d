package elvinix.com.supereffects.utils;

import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageUtil {

    /**
     * return translated message.
     * @param key translation key (string path)
     * @return string translated or null if not exists on config file.
     */
    public static String getTranslated(String key)
    {
        // Re-reads the file on every call. "EN" in config loads en.yml. A missing language setting
        // throws NullPointerException.
        FileUtil util = new FileUtil(FileUtil.getLanguageFile(ConfigUtils.getLanguage().toLowerCase()));
        YamlConfiguration configuration = util.getConfiguration();
        return configuration.getString(key);
    }
}
