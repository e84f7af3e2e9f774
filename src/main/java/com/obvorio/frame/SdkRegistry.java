package com.obvorio.frame;

/**
 * The outside services the game calls: the signed-in user and the share service. The program's
 * start registers them.
 */
public final class SdkRegistry {

	public interface ShareService {
		/**
		 * Null when sharing can go ahead, else the text to show.
		 */
		String getErrorMessage();

		void share(String title, String description, String url, DialogCallback callback);
	}

	public interface User {
		/**
		 * The client id that RankApi signs with.
		 */
		String getId();
	}

	private static SdkRegistry instance;

	private ShareService shareService;
	private User user;

	private SdkRegistry() {
	}

	public static SdkRegistry getInstance() {
		if (instance == null) {
			instance = new SdkRegistry();
		}
		return instance;
	}

	public ShareService getShareService() {
		return shareService;
	}

	public void setShareService(ShareService shareService) {
		this.shareService = shareService;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
