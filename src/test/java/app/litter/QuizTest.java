/*
 * Answers the ten-question quiz, the first wrong and the other nine right, and checks the right
 * and wrong marks on the bars, the score tag's count and the result screen's 90 with level3. The
 * quiz is then opened from the test tile and left to time out: restart builds a new QuizScreen
 * back at 1/10, and a second time-out followed by back returns to the menu. A second test builds
 * the quiz, trash and pair screens directly and checks that their rank functions give the same
 * icon at each boundary rate.
 */
package app.litter;

import static org.junit.Assert.*;

import app.TestGame;
import app.scene.GameMenuScene;

import org.junit.Test;

public class QuizTest {
    static QuizScreen quiz() {
        return (QuizScreen) TestGame.game.stage.getCurrentScene();
    }

    /** The bar of the shown question that is (or is not) its right answer. */
    static QuizScreen.ChoiceBar bar(boolean right) {
        for (QuizScreen.ChoiceBar b : quiz().choices) {
            // A bar is right when its choiceIndex equals the question's r. Returns null if no bar
            // of that sort exists.
            if ((b.choiceIndex == b.question.r) == right) return b;
        }
        return null;
    }

    @Test
    public void tenQuestionsGiveTheScoreAndLevelThenTimeUpReplaysAfresh() throws Exception {
        TestGame.open("block_exam.png", QuizScreen.class);
        for (int n = 1; n <= 10; n++) {
            assertNotNull(TestGame.label(n + "/10"));
            TestGame.seconds(1f);
            // n != 1 makes the first answer wrong and all later ones right.
            QuizScreen.ChoiceBar picked = bar(n != 1);
            QuizScreen.ChoiceBar right = bar(true);
            TestGame.tap(picked);
            TestGame.seconds(0.6f);
            if (n == 1) {
                // After a wrong pick, the picked bar shows the wrong mark and the right bar shows
                // the right mark.
                assertTrue(picked.getChildren().contains(TestGame.image("icon_wrong.png"), true));
                assertTrue(right.getChildren().contains(TestGame.image("icon_right.png"), true));
                assertEquals(0, quiz().scoreTag.score);
            } else {
                assertTrue(picked.getChildren().contains(TestGame.image("icon_right.png"), true));
                // The tag counts right answers, so after n questions with the first one wrong it
                // holds n − 1.
                assertEquals(n - 1, quiz().scoreTag.score);
            }
            TestGame.seconds(1f);
            Thread.sleep(1000); // the choices ignore taps within a second of the last one
        }
        assertNotNull(TestGame.label("90"));
        assertNotNull(TestGame.image("level3.png"));
        assertNotNull(TestGame.image("result_btn2.png"));
        TestGame.tap(TestGame.image("result_btn1.png"));

        // A second tile that opens the same QuizScreen.
        TestGame.open("block_test.png", QuizScreen.class);
        QuizScreen first = quiz();
        TestGame.seconds(61);
        assertNotNull(TestGame.find(TimeUpScreen.class));
        TestGame.tap(TestGame.image("btn_restart.png"));
        assertNotSame(first, quiz());
        assertNotNull(TestGame.label("1/10"));
        assertNull(TestGame.find(TimeUpScreen.class));
        TestGame.seconds(61);
        TestGame.tap(TestGame.image("btn_back.png"));
        TestGame.until(() -> TestGame.game.stage.getCurrentScene() instanceof GameMenuScene, 100);
    }

    @Test
    public void levelIconsFollowTheRateInEveryGame() throws Exception {
        TestGame.menu();
        TestGame.run(() -> {
            // Screens built inside TestGame.run, used here only for their rank methods.
            QuizScreen quiz = new QuizScreen();
            TrashScreen what = new TrashScreen();
            LitterScreen pairs = new LitterScreen();
            float[] rates = {1f, 0.8f, 0.79f, 0.7f, 0.69f, 0.6f, 0.59f, 0f};
            int[] icons = {3, 3, 2, 2, 1, 1, 4, 4};
            for (int i = 0; i < rates.length; i++) {
                float r = rates[i];
                assertEquals("quiz " + r, icons[i], quiz.levelFor(r));
                assertEquals("what " + r, icons[i], what.levelFor(r));
                assertEquals("pairs " + r, icons[i], pairs.rankLevel(r));
            }
            return null;
        });
    }
}
