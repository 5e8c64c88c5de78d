/*
 * Provides static helpers that read the selected language from the database and format a calendar
 * date as text, along with bilingual string tables. Each array, and each row of the
 * two-dimensional table, holds the English text at index 0 and the Korean text at index 1, the
 * same 0 and 1 language indexes that pick English or Korean on the harmony screen.
 */
package com.belrinix.ifortune;

import android.database.Cursor;

import java.util.Calendar;

public class Helper {
	// SQL-related stuff
	public static int GetLanguage(SqlHelper sh) {

		String[] cols = { "_id", "Language" };
		String where = "IsSelected=1";
		Cursor c = sh.getSelectRows("Preferences", cols, where);
		c.moveToFirst();
		int language = Integer.parseInt(c.getString(c.getColumnIndex("_id")));
		c.close();

		return language;
	}

	public static String dateForSQL(Calendar cal) {
		String dated;

		// Calendar.MONTH is zero-based and no field is padded, so 5 March 2010 becomes "2010-2-5
		// 00:00:00".
		dated = Integer.toString(cal.get(Calendar.YEAR)) + "-" + Integer.toString(cal.get(Calendar.MONTH)) + "-"
				+ Integer.toString(cal.get(Calendar.DAY_OF_MONTH)) + " 00:00:00";

		return dated;
	}

	/**
	 * Twelve sal names, one row per sign, each pairing an English romanisation with its Korean
	 * form.
	 */
	public static String strSal[][] = { { "Gub-Sal (劫殺)", "劫殺(겁살)" }, { "Jae-Sal (災殺)", "災殺(재살)" },
			{ "Chun-Sal (天殺)", "天殺(천살)" }, { "Ji-Sal (地殺)", "地殺(지살)" }, { "Nyun-Sal (年殺)", "年殺(년살)" },
			{ "Wol-Sal (月殺)", "月殺(월살)" }, { "Mangshin-Sal (亡身殺)", "亡身殺(망신살)" }, { "Jangun-Sal (將軍殺)", "將軍殺(장군살)" },
			{ "Banan-Sal (攀鞍殺)", "攀鞍殺(반안살)" }, { "Youkma-Sal (驛馬殺)", "驛馬殺(역마살)" }, { "Yookhae-Sal (\uf9d1害殺)", "\uf9d1害殺(육해살)" },
			{ "Hwagae-Sal (華蓋殺)", "華蓋殺(화개살)" } };

	public static String strVersionTitle[] = { "Version :", "버 전 :" };
	public static String strLanguageTitle[] = { "Language :", "언 어 :" };
	public static String strSelectMyBirthday[] = { "Select your birthday.", "당신의 양력 생년월일을 선택하세요." };
	public static String strSelectFortuneDate[] = { "Select a date to see the fortune.", "운세를 보고 싶은 날짜를 선택하세요." };

	public static String strMain[] = { "Main", "메인" };
	public static String strLanguage[] = { "English", "한국어" };
	public static String selectLanguage[] = { "Settings", "설정" };
	public static String cellDelete[] = { "(Press and hold a row to delete)", "(셀을 길게 누르시면 지우실수 있습니다.)" };
	public static String strContinue[] = { "Continue", "다음" };
	public static String strIfortune[] = { "Fortune", "운세" };
	public static String strHarmony[] = { "Harmony", "궁합" };
	public static String strTToday[] = { "Today", "오늘" };
	public static String strTTomorrow[] = { "Tomorrow", "내일" };
	public static String strSettings[] = { "Settings", "설정" };
	public static String strUsePresets[] = { "Use Birthday presets", "미리 입력된 생일" };
	public static String strAddPreset[] = { "Add Birthday preset", "생일 추가" };
	public static String strViewPreset[] = { "View / Delete preset", "저장된 생일 보기/삭제" };
	public static String strSavePreset[] = { "Save preset", "저장" };

	public static String strName[] = { "Name", "이름" };
	public static String strMsgName[] = { "Please add your name", "이름을 입력하세요." };
	/**
	 * Holds the same texts as strSelectFortuneDate.
	 */
	public static String strChooseDate[] = { "Select a date to see the fortune.", "운세를 보고 싶은 날짜를 선택하세요." };
	public static String strPartnersDate[] = { "Select your partner's birthday", "당신의 배우자의 양력 생년월일을 선택하세요." };

	/**
	 * Both entries contain HTML line-break tags, so they need HTML rendering to show their line
	 * breaks.
	 */
	public static String strHelp[] = {
			"iFortune is based on East asia's 12 calendar signs of your birthday and,as well as the 12 calendar signs of the day you would like to check. <br/> Created by Example Studio <br/>http://www.example-studio.example",
			"iFortune은 태어난 해와 날의 12신살과, 보고 싶은 날의 12신살을 중심으로 자신의 타고난 적성과 능력, 그리고 앞으로 펼쳐질 운명을 예견하고 있습니다. 저희 iFortune을 통해 모든 사람들이 밝고 희망찬 하루 하루를 개척하는데 보탬이 되길 빕니다. <br/>http://www.example-studio.example" };

}
