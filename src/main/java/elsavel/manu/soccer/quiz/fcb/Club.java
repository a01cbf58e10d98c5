/*
 * Pairs one quiz answer, with spaces between words, with its image's drawable id.
 */
package elsavel.manu.soccer.quiz.fcb;

public class Club {
	String answers;
	int imageId;
	
	public Club(String answers, int imageId) {
		super();
		this.answers = answers;
		this.imageId = imageId;
	}
}
