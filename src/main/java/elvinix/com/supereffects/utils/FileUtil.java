package elvinix.com.supereffects.utils;

import java.io.File;
import java.io.IOException;

import elvinix.com.supereffects.SuperEffects;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file; the static helpers only build paths under the plugin data folder.
 */
public class FileUtil {

    private final File file;
    private YamlConfiguration configuration;

    /**
     * Get data file
     * @return a new file with data (effects.yml)
     */
    public static File getDataFile()
    {
        return new File(SuperEffects.getInstance().getDataFolder().getAbsolutePath() + File.separator + "data" + File.separator + "effects.yml");
    }

    /**
     * Get language file (translation file)
     * @param language the language to get
     * @return a new file with translation
     */
    public static File getLanguageFile(String language)
    {
        return new File(SuperEffects.getInstance().getDataFolder().getAbsolutePath() + File.separator + "languages" + File.separator + language + ".yml");
    }

    /**
     * Save a resource file from the plugin jar if it does not exist yet.
     * @param name : file name
     * @param directory : plugin directory
     */
    public static void createResourceFile(String name, String directory)
    {
        File rf = new File(SuperEffects.getInstance().getDataFolder() + File.separator + directory, name);

        // An existing file is left untouched, so edits on disk survive. saveResource throws
        // IllegalArgumentException if the jar lacks the resource.
        if(!rf.exists())
        {
            rf.getParentFile().mkdirs();
            SuperEffects.getInstance().saveResource(directory + File.separator + name, false);
        }
    }

    /**
     * Save a language file from the plugin jar if it does not exist yet.
     * @param name: file name
     */
    public static void createLanguageFile(String name)
    {
        File rf = new File(SuperEffects.getInstance().getDataFolder() + File.separator + "languages", name + ".yml");

        if(!rf.exists())
        {
            rf.getParentFile().mkdirs();
            SuperEffects.getInstance().saveResource("languages" + File.separator + name + ".yml", false);
        }
    }

    public FileUtil(File file)
    {
        this.file = file;
    }

    /**
     * Reloads from disk on every call and replaces the instance that save() writes. On a read or
     * parse error the trace is printed and a configuration without the file's values is returned,
     * so lookups give null. Paths are split at line breaks, which no typed name holds, so a
     * name such as "a.b" stays one key.
     */
    public YamlConfiguration getConfiguration()
    {
        YamlConfiguration configuration = new YamlConfiguration();
        configuration.options().pathSeparator('\n');
        try
        {
            configuration.load(file);
        }
        catch (IOException | InvalidConfigurationException e)
        {
            e.printStackTrace();
        }
        this.configuration = configuration;
        return configuration;
    }

    /**
     * save configuration file
     */
    public void save()
    {
        // Writes the last loaded configuration. If getConfiguration() was never called,
        // configuration is null and this throws NullPointerException.
        try
        {
            this.configuration.save(file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
