package info;

/**
 * The catalog and module being studied now, for the screens' reports.
 */
public class ModuleInfo {
    private static final ModuleInfo INSTANCE = new ModuleInfo();

    public String catalogId;
    public String catalogName;
    public int moduleIndex;
    public String moduleName;

    public static ModuleInfo getInstance() {
        return INSTANCE;
    }
}
