package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This global singleton collects the most important locations for the application to find its files.
 */
public final class AppConfig {
    /** base directory of the application */
    private String baseDir;
    
    /** directory for log files */
    private String logDir;
    
    private String installDir;
    /** true if remote support is enabled */
    private boolean remoteSupportEnabled = false;
    
    private boolean mseMode;
    
    private static final Object lock = new Object();
    
    private static volatile AppConfig instance;

    /**
     * Singleton.
     */
    private AppConfig() {
	DatabaseType dbType = DatabaseType.ORACLE_DB;
	
        // Only the exact value "mse" turns on mseMode; a missing property or any other value
        // leaves it false.
        String productMode = System.getProperty("productMode");

        if (productMode != null) {
            if (productMode.equals("mse")) {
        	mseMode = true;
            }
        }
        
        installDir = "/home/appuser/aes";
        File installDirFile = new File(installDir);
	// The result of mkdirs() is not checked, so construction goes on even if the directory cannot
	// be created.
	if (!installDirFile.exists()) {
	    installDirFile.mkdirs();
	}
        
	// In mse mode the base is the parent of installDir, so logs sit beside the install directory
	// rather than inside it.
	if (mseMode) {
        	baseDir = installDirFile.getParent();
        	logDir = baseDir + File.separator + "logs";
	}
	else {
        	baseDir = installDir;
        	logDir = installDir + File.separator + "logs";
	}
	 	
        String databaseTypeName = System.getProperty("aes.dbtype");
        if (databaseTypeName != null) {
	  if (databaseTypeName.equals(DatabaseType.SOLID_DB.toString())) {
	      dbType = DatabaseType.SOLID_DB;
	  }
        }
        // This runs an external script during construction, so the first getInstance() call blocks
        // until the script's output is read.
        remoteSupportEnabled = readRemoteSupportFlag();
    }
    
    /**
     * @return The static instance.
     */
    public final static AppConfig getInstance() {
	// The check is repeated under the lock so that a waiting thread does not build a second
	// configuration.
	if (instance == null) {
	    synchronized (lock) {
		if (instance == null) {
		    instance = new AppConfig();
		}
	    }
	}
	return instance;
    }
    
    /**
     * @return True if remote support is enabled on the hardware appliance.
     */
    public final boolean isRemoteSupportEnabled() {
	return remoteSupportEnabled;
    }
    
    /**
     * 
     * @return True if the remote support flag script prints a line "enabled" (ignoring case).
     */
    private static boolean readRemoteSupportFlag() {
	boolean flagFound = false;
	
	String location = "/opt/mse/remotesupport/script/rac_getflag.sh";
	
	try {
	    // Any IOException, including a missing script, makes the result false. Only standard
	    // output is read, and the exit code plays no part.
	    Process p = Runtime.getRuntime().exec(location);
	    BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    String line;
	    
	    while ((line = input.readLine()) != null) {
		// The whole line must equal "enabled" ignoring case, so extra spaces or text do not count.
		// Reading stops at the first match.
		if (line.equalsIgnoreCase("enabled")) {
		    flagFound = true;
		    break;
		}
	    }
	}
	catch (IOException e) {
	    return false;
	}
	
	return flagFound;
    }

}
