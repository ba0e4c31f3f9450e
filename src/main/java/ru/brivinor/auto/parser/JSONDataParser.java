/*
 * Reads a JSON asset, named by a string resource, into a list of Question objects.
 */
package ru.brivinor.auto.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ru.brivinor.auto.R;
import ru.brivinor.auto.parser.models.Question;

public abstract class JSONDataParser {

	/**
	 * Each entry is a three-element array: question text at index 0, correctness flag at 1, answer
	 * text at 2.
	 */
	private static Question getQuestion(JSONArray _objectQuestion)
			throws JSONException {
		Question question = new Question();
		question.setQuestion(_objectQuestion.getString(0));
		question.setCorrect(_objectQuestion.getBoolean(1));
		question.setAnswer(_objectQuestion.getString(2));
		return question;
	}

	private static String loadJSONFromAsset(Context _ctx) {
		String json = null;
		try {
			InputStream is = _ctx.getAssets().open(
					_ctx.getString(R.string.json_file_name));
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8"); 
		} catch (IOException ex) {
			ex.printStackTrace();
			// Returns null on any I/O failure, which getParseQuestions treats as having no
			// questions.
			return null;
		}
		return json;
	}

	public static ArrayList<Question> getParseQuestions(Context _context) {
		ArrayList<Question> listQuestions = new ArrayList<Question>();
		String jsonString = loadJSONFromAsset(_context);
		if (jsonString != null) {
			try {
				// A parse error stops the loop but keeps the entries already added, so the result
				// may be partial. A missing asset yields an empty list, never null.
				JSONArray listQuestionsJson = new JSONArray(jsonString);
				for (int i=0; i<listQuestionsJson.length(); i++)
					listQuestions.add(getQuestion(listQuestionsJson.getJSONArray(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listQuestions;
	}
}
