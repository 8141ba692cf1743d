/*
 * Returns the plugin configuration's "language" string, or null when it is absent.
 */
package elvinix.com.supereffects.utils;

import elvinix.com.supereffects.SuperEffects;

public class ConfigUtils {

    public static String getLanguage()
    {
        return SuperEffects.getInstance().getConfig().getString("language");
    }

}
