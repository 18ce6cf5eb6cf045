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

public class StringDecoder3 {

    public static HashMap<String, Properties> assetsCopied;

    public static Properties ads;


    public static void load(File file) throws IOException {
        assetsCopied = new HashMap<>();
        FileInputStream inputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        while ((line = br.readLine()) != null) {
            parseLine(line);
        }
        inputStream.close();

    }

    public static void parseLine(String line) {
        line = line.trim();
        if (line.matches(StringCodec.ads(new byte[]{}, 255))) {
            line = line.replaceFirst(StringCodec.ads(new byte[]{}, 33), StringCodecAlt.decode(new byte[]{}, 185));
            ads = new Properties();
            assetsCopied.put(line, ads);
        } else if (line.matches(StringCodec.ads(new byte[]{}, 28))) {
            if (ads != null) {
                int i = line.indexOf('=');
                String name = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                ads.put(name, value);
            }
        }
    }

    public static String get(String str, String fileName) {
        if (!assetsCopied.containsKey(fileName)) {
            return null;
        }
        if (!assetsCopied.get(fileName).containsKey(str)) {
            return null;
        }
        Properties properties = assetsCopied.get(fileName);
        return String.valueOf(Objects.requireNonNull(properties).get(str));
    }
}
