package com.velsavia.baby.component.points;

/**
 * One ranking row from /api/getRankList.user: nick, score_sum, is_v, img.
 */
public class RankData {
	private String nick;
	private String score_sum;
	private boolean is_v;
	private String img;

	public String getNick() {
		return nick;
	}

	public String getScore_sum() {
		return score_sum;
	}

	public boolean getIs_v() {
		return is_v;
	}

	public String getImg() {
		return img;
	}
}
