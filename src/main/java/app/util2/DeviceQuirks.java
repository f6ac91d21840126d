/*
 * Classifies the running Android device from its build strings by looking them up in static tables
 * that the static initializer fills once, when the class loads. Each lookup builds a key by
 * trimming the manufacturer and a model or device name, joining them with one space and
 * lowercasing the result, so table keys must be stored in that same lowercase form.
 * isHighPerformance combines an include set, an exclude set and the two DTEN checks, and the
 * conference-board and conference-pad methods delegate to those DTEN checks. The tables are public
 * and mutable, so entries changed at runtime alter later answers.
 */
package app.util2;

import android.os.Build;

import java.util.HashMap;
import java.util.HashSet;

public class DeviceQuirks {
    /**
     * Keys here are bare lowercase brand names, not the joined "manufacturer name" keys used by
     * the device tables.
     */
    public static HashMap<String, Boolean> smoothBrands = new HashMap<>();
    public static HashMap<String, Boolean> lowEndModels = new HashMap<>();
    /**
     * Read by isWearableDevice, which builds its key from Build.MODEL rather than Build.DEVICE.
     */
    public static HashMap<String, Boolean> wearableModels = new HashMap<>();
    public static HashMap<String, Boolean> fastBrands = new HashMap<>();
    public static HashMap<String, Boolean> modelOverrides = new HashMap<>();
    /**
     * Matched in isHighPerformance against a key built from Build.DEVICE, so entries hold the
     * device value, not the model value.
     */
    public static HashSet<String> highPerfDevices = new HashSet<>();
    /**
     * Checked before highPerfDevices, so a key present in both sets counts as not
     * high-performance; it has no effect on the DTEN checks.
     */
    public static HashSet<String> excludedDevices = new HashSet<>();
    public static HashMap<String, Boolean> supportedBrands = new HashMap<>();
    /**
     * A set rather than a map, so membership alone is the answer, with no per-entry flag.
     */
    public static HashSet<String> oppoBrands = new HashSet<>();

    static {
        // Runs once on class load, before any static method can read the tables; the field
        // initializers run first, so every map exists when it is filled here.
        smoothBrands.put("google", true);
        smoothBrands.put("oneplus", true);

        // toLowerCase puts each literal into the form that the lookups produce, and both sides use
        // the default locale, so stored and computed keys are lowercased alike.
        lowEndModels.put("samsung j6primelte".toLowerCase(), true);
        lowEndModels.put("samsung j4primelte".toLowerCase(), true);
        lowEndModels.put("samsung a10".toLowerCase(), true);

        // Example: this literal becomes "realwear inc. t1100g", which isWearableDevice matches
        // when MANUFACTURER is "RealWear inc." and MODEL is "T1100G".
        wearableModels.put("RealWear inc. T1100G".toLowerCase(), true);

        fastBrands.put("google", true);
        fastBrands.put("huawei", true);
        fastBrands.put("oneplus", true);

        modelOverrides.put("vivo vivo NEX A".toLowerCase(), true);
        modelOverrides.put("OnePlus GM1910".toLowerCase(), true);
        // These entries are added without toLowerCase, so each literal must already be lowercase
        // to ever match a computed key.
        excludedDevices.add("samsung gts3lltechn");
        excludedDevices.add("samsung gts3llte");
        excludedDevices.add("samsung gts3lltekx");
        excludedDevices.add("samsung gts3lwifichn");
        excludedDevices.add("samsung gts3lltevzw");
        excludedDevices.add("samsung gts3lwifi");
        excludedDevices.add("samsung gts3llteusc");
        highPerfDevices.add("samsung a50");
        highPerfDevices.add("samsung a10");
        highPerfDevices.add("samsung beyond1q");
        highPerfDevices.add("samsung beyond2q");
        highPerfDevices.add("samsung greatlte");
        highPerfDevices.add("samsung scv37");
        highPerfDevices.add("samsung greatqlteue");
        highPerfDevices.add("samsung greatqlte");
        highPerfDevices.add("samsung greatlteks");
        highPerfDevices.add("samsung greatqltecmcc");
        highPerfDevices.add("samsung greatqltecs");
        highPerfDevices.add("samsung greatqltechn");
        highPerfDevices.add("samsung sc-01k");
        highPerfDevices.add("samsung on7xreflte");
        highPerfDevices.add("samsung on7xreflteins");
        highPerfDevices.add("samsung j7topltetmo");
        highPerfDevices.add("samsung j7topltemtr");
        highPerfDevices.add("samsung jadelte");
        highPerfDevices.add("samsung j7velte");
        highPerfDevices.add("samsung j7maxlte");
        highPerfDevices.add("samsung j7popelteatt");
        highPerfDevices.add("samsung j7popelteaio");
        highPerfDevices.add("samsung j7popqltetfnvzw");
        highPerfDevices.add("samsung j7xelte");
        highPerfDevices.add("samsung on7xelte");
        highPerfDevices.add("samsung dreamlteks");
        highPerfDevices.add("samsung dreamqltecmcc");
        highPerfDevices.add("samsung dreamqltechn");
        highPerfDevices.add("samsung sc-02j");
        highPerfDevices.add("samsung dreamqltecan");
        highPerfDevices.add("samsung dreamqltesq");
        highPerfDevices.add("samsung dreamqlteue");
        highPerfDevices.add("samsung dreamlte");
        highPerfDevices.add("samsung scv36");
        highPerfDevices.add("huawei hwtas");
        highPerfDevices.add("huawei hwlya");
        highPerfDevices.add("huawei hwhma");
        highPerfDevices.add("huawei hwevr");
        highPerfDevices.add("huawei hwbla");
        highPerfDevices.add("huawei hwmar");
        highPerfDevices.add("huawei hwvog");
        highPerfDevices.add("huawei hw-02l");
        highPerfDevices.add("huawei hwele");
        // The same device name is listed under both the "redmi" and "xiaomi" prefixes; a key
        // matches only with the exact manufacturer prefix it was stored under.
        highPerfDevices.add("redmi phoenix");
        highPerfDevices.add("redmi picasso");
        highPerfDevices.add("redmi lmi");
        highPerfDevices.add("xiaomi phoenix");
        highPerfDevices.add("xiaomi whyred");
        highPerfDevices.add("xiaomi dipper");
        highPerfDevices.add("xiaomi platina");
        highPerfDevices.add("xiaomi sirius");
        highPerfDevices.add("xiaomi ursa");
        highPerfDevices.add("oppo cph1909");
        highPerfDevices.add("vivo pd1806b");
        highPerfDevices.add("vivo pd1805");
        highPerfDevices.add("vivo pd1806");
        highPerfDevices.add("oneplus oneplus6tsingle");
        highPerfDevices.add("oneplus oneplus6t");
        highPerfDevices.add("oneplus oneplus6");
        highPerfDevices.add("google sunfish");
        highPerfDevices.add("google coral");
        highPerfDevices.add("google flame");
        highPerfDevices.add("google blueline");
        highPerfDevices.add("google crosshatch");
        highPerfDevices.add("google sargo");
        highPerfDevices.add("google bonito");
        highPerfDevices.add("google walleye");
        highPerfDevices.add("google taimen");
        highPerfDevices.add("google sailfish");
        highPerfDevices.add("google marlin");
        highPerfDevices.add("poly proline_exec_pilot");
        supportedBrands.put("google", true);
        supportedBrands.put("oneplus", true);
        supportedBrands.put("oppo", true);
        supportedBrands.put("redmi", true);
        supportedBrands.put("samsung", true);
        supportedBrands.put("vivo", true);
        supportedBrands.put("xiaomi", true);
        supportedBrands.put("huawei", true);
        oppoBrands.add("oppo");
        oppoBrands.add("oneplus");
    }

    /**
     * Null build strings become empty, so this method does not throw on them; with both parts
     * empty, the key trims to "" and finds no entry. A key that is absent or mapped to false
     * returns false.
     */
    public static boolean isWearableDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }

        manufacturer = manufacturer.trim();
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        model = model.trim();
        // Trimming after the join drops the separator when one part is empty: manufacturer
        // "RealWear inc." with an empty model gives "realwear inc.", with no trailing space.
        manufacturer = manufacturer + " " + model;
        manufacturer = manufacturer.trim().toLowerCase();
        Boolean value = wearableModels.get(manufacturer);
        return value != null && value;
    }

    /**
     * Brand is read only after the model matches, and both comparisons ignore case. This check
     * uses BRAND rather than MANUFACTURER, unlike the table lookups.
     */
    public static boolean isDtenGo() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        if ("GO".equalsIgnoreCase(model)) {
            String brand = Build.BRAND;
            if (brand == null) {
                brand = "";
            }

            return "DTEN".equalsIgnoreCase(brand);
        } else {
            return false;
        }
    }

    /**
     * Same shape as isDtenGo but with model "ON"; MODEL can equal only one of the two values, so
     * at most one of these checks is true.
     */
    public static boolean isDtenOn() {
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        if ("ON".equalsIgnoreCase(model)) {
            String brand = Build.BRAND;
            if (brand == null) {
                brand = "";
            }

            return "DTEN".equalsIgnoreCase(brand);
        } else {
            return false;
        }
    }

    /**
     * The key's second part comes from Build.DEVICE, so highPerfDevices and excludedDevices hold
     * device values, unlike the MODEL-based wearable table.
     */
    public static boolean isHighPerformance() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }

        manufacturer = manufacturer.trim();
        String model = Build.DEVICE;
        if (model == null) {
            model = "";
        }

        model = model.trim();
        manufacturer = manufacturer + " " + model;
        manufacturer = manufacturer.trim().toLowerCase();
        // && binds tighter than ||, so this reads (not excluded and listed) or DTEN ON or DTEN GO;
        // a DTEN device is high-performance even if its key is in excludedDevices. Example:
        // "google coral" gives true, and "samsung gts3llte" gives false unless a DTEN check holds.
        return !excludedDevices.contains(manufacturer) && highPerfDevices.contains(manufacturer) || isDtenOn() || isDtenGo();
    }

    /** The brands whose devices are supported (the same table as supportedBrands). */
    public static HashMap<String, Boolean> supportedManufacturers = supportedBrands;
    /** Device quirks by lowercase "manufacturer model" key; none are known yet. */
    public static HashMap<String, Boolean> QUIRKS = new HashMap<>();
    /** Lowercase manufacturers whose services are started directly instead of in process; none yet. */
    public static HashMap<String, Boolean> USE_SERVICE_DIRECTLY = new HashMap<>();

    /** The DTEN ON board is a conference board. */
    public static boolean isConferenceBoard() {
        return isDtenOn();
    }

    /** The DTEN GO is a conference pad. */
    public static boolean isConferencePad() {
        return isDtenGo();
    }
}
