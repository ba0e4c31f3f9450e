package ru.brivinor.auto.parser.models;

/**
 * One yes/no question: its text, whether the statement is true, and the answer shown afterwards.
 */
public class Question {
    private String question;
    private boolean correct;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
