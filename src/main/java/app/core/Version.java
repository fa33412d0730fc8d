package app.core;

import app.logging.ConsoleLogger;
import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * a simple class that holds information about versions for software and such stuff.
 */
public class Version implements Serializable, Comparable {

    /** source for comparison */
    private String source;
    
    private int major;
    private int minor;
    private int patch;
    private int build;

    /** optional descriptive label */
    private String label;
    
    /**
     * Initialization.
     */
    public Version(String source) {
	try {
	    this.source = source;
	    
	    // Null or blank input leaves all four parts at 0 but keeps the source for equals and
	    // hashCode.
	    if (source == null || source.trim().length() == 0) {
		return;
	    }

	    // Example: "3.1.x" sets major 3 and minor 1, then parseInt throws on "x", so patch and
	    // build stay 0; tokens past the fourth are ignored.
	    StringTokenizer t = new StringTokenizer(source, ".");

	    if (t.hasMoreTokens()) {
		this.major = Integer.parseInt(t.nextToken());
	
		if (t.hasMoreTokens()) {
		    this.minor = Integer.parseInt(t.nextToken());
		    
		    if (t.hasMoreTokens()) {
			this.patch = Integer.parseInt(t.nextToken());
	
			if (t.hasMoreTokens()) {
			    this.build = Integer.parseInt(t.nextToken());
			}
		    }
		}
	    }
	
	}
	catch (Exception e) {
	    ConsoleLogger.logException(e);
	}
    }
    /**
     * Compares major, minor, patch and build in that order; returns 0 for anything that is not a Version.
     */
    @Override
    public int compareTo(Object o) {
	// The exact class check makes a subclass instance compare as 0.
	if (o instanceof Version && o.getClass() == Version.class) {
	    Version other = (Version) o;
	    
	    final int thisMajor = this.major;
	    final int thisMinor = this.minor;
	    final int thisPatch = this.patch;
	    final int thisBuild = this.build;
	    
	    final int otherMajor = other.major;
	    final int otherMinor = other.minor;
	    final int otherPatch = other.patch;
	    final int otherBuild = other.build;
	    
	    if (thisMajor > otherMajor) {
		return 1;
	    } else if (thisMajor < otherMajor) {
		return -1;
	    } else if (thisMinor > otherMinor) {
		return 1;
	    } else if (thisMinor < otherMinor) {
		return -1;
	    } else if (thisPatch > otherPatch) {
		return 1;
	    } else if (thisPatch < otherPatch) {
		return -1;
	    } else if (thisBuild > otherBuild) {
		return 1;
	    } else if (thisBuild < otherBuild) {
		return -1;
	    } else {
		return 0;
	    }
	}
	return 0;
    }
    /**
     * @return the major
     */
    public final int getMajor() {
        return major;
    }
    /**
     * @return the minor
     */
    public final int getMinor() {
        return minor;
    }
    /**
     * @return the patch
     */
    public final int getPatch() {
        return patch;
    }
    /**
     * @return the build
     */
    public final int getBuild() {
        return build;
    }
    
    @Override
    public String toString() {
	// All four parts are printed even when the source had fewer, so "1.2" prints as 1.2.0.0.
	StringBuffer sb = new StringBuffer();
	if (label != null) {
	    sb.append(label); sb.append(" ");
	}
	
	sb.append(major); sb.append(".");
	sb.append(minor); sb.append(".");
	sb.append(patch); sb.append(".");
	sb.append(build);
	
	return sb.toString();
    }

    @Override
    public int hashCode() {
    	if (source != null) {
    		return source.hashCode();
    	}
        return super.hashCode();
    }
    
    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof Version) {
    		final Version other = (Version) obj;
    		// With no source, a Version equals only itself, matching the identity hash from
    		// super.hashCode().
    		return this.source == null ? this == other : this.source.equals(other.source);
    	}
    	return false;
    }
    
	
}
