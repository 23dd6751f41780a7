/*
 * Checks the IQ mapping at its two ends and the English band label on each side of every boundary,
 * using ActivityUtils over the Robolectric application.
 */
package logic;

import static org.junit.Assert.assertEquals;

import main.myutils.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuestionServiceTest
{
	
	@Test
	public void iqRunsFrom57To143()
	{
		assertEquals(57, QuestionService.calculateIq(0));
		// The top end uses Question.values().length, so adding or removing questions does not
		// change the expected 143.
		assertEquals(143, QuestionService.calculateIq(Question.values().length));
	}
	
	@Test
	public void bandEdges()
	{
		ActivityUtils au = new ActivityUtils(RuntimeEnvironment.getApplication());
		// Each pair straddles a boundary of getLevelForScore: 69/70, 84/85, 114/115 and 129/130.
		int[] scores = {69, 70, 84, 85, 114, 115, 129, 130};
		String[] bands = {"very low", "low", "low", "normal", "normal", "high", "high", "very high"};
		for (int i = 0; i < scores.length; i++)
		{
			assertEquals(bands[i], QuestionService.getLevelForScore(scores[i], au, "en"));
		}
	}
}
