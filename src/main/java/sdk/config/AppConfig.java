/*
 * Static settings: the ad SDK app id and the ordered list of ad unit ids that the loader tries in
 * turn.
 */
package sdk.config;

import java.util.ArrayList;
import java.util.Arrays;

public class AppConfig {
    public static String appId="YOUR_APP_ID";
    public static ArrayList<String>tokens=new ArrayList<>(Arrays.asList("YOUR_AD_UNIT_ID"));
}
