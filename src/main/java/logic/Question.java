package logic;

/**
 * The questions, in order. Question n shows drawable qn and its answers qna0 to qna7; each
 * constant holds the index (0 to 7) of its correct answer.
 */
public enum Question
{
	q0(3), q1(5), q2(0), q3(6), q4(2), q5(7), q6(1), q7(4), q8(2), q9(5),
	q10(3), q11(0), q12(6), q13(1), q14(7), q15(4), q16(5), q17(2), q18(0), q19(3),
	q20(6), q21(1), q22(4), q23(7), q24(2), q25(5), q26(0), q27(3), q28(6), q29(1),
	q30(4), q31(7), q32(3), q33(5), q34(0), q35(2), q36(6), q37(1), q38(4);
	
	private final int correctAnswer;
	
	private Question(int correctAnswer)
	{
		this.correctAnswer = correctAnswer;
	}
	
	public int getCorrectAnswer()
	{
		return correctAnswer;
	}
	
	public static String getQuestionFileName(int questionNr)
	{
		return "q" + questionNr;
	}
	
	public static String getAnswerForQuestionFileName(int questionNr, int answerNr)
	{
		return getQuestionFileName(questionNr) + "a" + answerNr;
	}
}
