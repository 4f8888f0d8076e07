package pg.com.telikompng.classes;

/**
 * Holds a single blacklisted number. The loaders in this package store plain strings instead.
 */
public class CallBlackList {

	/**
	 * Entity class to store a blacklist number
	 */
	private String blacklistNumber;

	/**
	 * @return the blacklistNumber
	 */
	public String getBlacklistNumber() {
		return blacklistNumber;
	}

	/**
	 * @param blacklistNumber
	 *            the blacklistNumber to set
	 */
	public void setBlacklistNumber(String blacklistNumber) {
		this.blacklistNumber = blacklistNumber;
	}

	@Override
	public String toString() {
		return "CallBlackList [BlacklistNumber=" + blacklistNumber + "]";
	}

}
