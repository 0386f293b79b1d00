package org.cyritra.bloc.third;

/**
 * The share channels, one per channel class, in the order the share dialog lists them.
 */
public enum ShareType {
	/**
	 * Order matters: the share dialog lists channels in declaration order, and ordinal() follows
	 * it.
	 */
	WECHAT(ThirdWeChat.class),
	TENCENT(ThirdTencent.class),
	SINA(ThirdSina.class),
	HERO(ThirdHero.class),
	ALBUM(ThirdAlbum.class),
	FACEBOOK(ThirdFaceBook.class);

	private final Class<?> thirdClass;

	ShareType(Class<?> thirdClass) {
		this.thirdClass = thirdClass;
	}

	public Class<?> getThirdClass() {
		return thirdClass;
	}
}
