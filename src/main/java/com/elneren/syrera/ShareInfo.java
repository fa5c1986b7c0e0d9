package com.elneren.syrera;

/**
 * What a share sends: the link, its title and text, and where it goes.
 */
public class ShareInfo {
	/**
	 * ShareHelper reads url, title, content, summary, description, shareType and scene, and none
	 * of the other fields.
	 */
	public String url;
	public String title;
	public String content;
	public String summary;
	public String description;
	public int iconResId;
	public String imageUrl;
	public String thumbUrl;
	/** WeChat target for share(): 0 friend, 1 moments. */
	public int shareType;
	/** WeChat target for shareToWeixin(): 0 friend, 1 moments. */
	public int scene;
	public int type;
}
