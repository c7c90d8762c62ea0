/*
 * Holds the parsed score history, one ScoreData per entry, with every field kept as the string the
 * server sent.
 */
package com.velsavia.baby.component.points;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The data of /api/getScoreDetailList.user: {"list":[{created_at, name, score}...]}.
 */
public class ScoreListData {
	/**
	 * Gson fills this field from the JSON key list; if that key is absent it stays null, so
	 * getData can return null.
	 */
	@SerializedName("list")
	private List<ScoreData> data;

	public List<ScoreData> getData() {
		return data;
	}

	public static class ScoreData {
		private String created_at;
		private String name;
		private String score;

		public String getCreated_at() {
			return created_at;
		}

		public String getName() {
			return name;
		}

		public String getScore() {
			return score;
		}
	}
}
