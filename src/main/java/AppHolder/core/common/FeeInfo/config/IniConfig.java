/*
 * Parses an INI-style file into static maps. Each line matching the section pattern starts a new
 * Properties, stored under the header text after one replacement. Lines matching the key-value
 * pattern go into the current section, split at the first '='. get looks a value up by key and
 * section and returns null if either is missing.
 */
package AppHolder.core.common.FeeInfo.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;
import java.util.Properties;

import AppHolder.support.text.codec.strings.StringCodec;
import AppHolder.support.text.codec.strings.StringCodecAlt;

public class IniConfig {

    public static HashMap<String, Properties> sections;

    public static Properties currentSection;


    public static void load(File file) throws IOException {
        sections = new HashMap<>();
        // The file is read with the default charset, and the stream is closed only after the whole
        // file has been read.
        FileInputStream inputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        while ((line = br.readLine()) != null) {
            parseLine(line);
        }
        inputStream.close();

    }

    /**
     * Lines are trimmed first; lines matching neither pattern are ignored, and key lines seen
     * before any section header are dropped.
     */
    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringCodec.ads(new byte[]{}, 255))) {
            line = line.replaceFirst(StringCodec.ads(new byte[]{}, 33), StringCodecAlt.decode(new byte[]{}, 185));
            currentSection = new Properties();
            sections.put(line, currentSection);
        } else if (line.matches(StringCodec.ads(new byte[]{}, 28))) {
            if (currentSection != null) {
                // Example: "a = b=c" gives name "a" and value "b=c".
                int i = line.indexOf('=');
                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                currentSection.put(name, value);
            }
        }
    }

    public static String get(String key, String section) {
        if (!sections.containsKey(section)) {
            return null;
        }
        if (!sections.get(section).containsKey(key)) {
            return null;
        }
        Properties properties = sections.get(section);
        // String.valueOf turns the stored object into its text form.
        return String.valueOf(Objects.requireNonNull(properties).get(key));
    }
}
