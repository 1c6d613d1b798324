/*
 * Runs a timed multiple-choice quiz: onShow loads up to ten shuffled questions from a JSON text
 * file, starts a 60-second CountdownClock and pops the questions off one at a time. A single click
 * handler locks the panel after a choice, marks right or wrong after 0.5 s and moves on after 1.5
 * s. nextQuestion then shows another question or, once the array is empty, the result page with
 * the rate score/total. ScoreTag holds both the progress count and the score, and if the clock
 * runs out first, exitGame blocks input and opens TimeUpScreen.
 */
package app.litter;

import app.core.GameSounds;
import app.core2.GameContext;
import app.ui.TitleBar;
import app.util2.ConfigFiles;
import app.util2.PlatformUtils;
import app.core.scene.BaseScene;
import app.core2.stage.SceneLifecycle;
import app.core2.actor.ActorUtils;
import app.core2.actor.listener.ActorClickHandler;
import app.core2.actor.listener.CaptureHandler;
import app.core2.actor.layout.ButtonRow;
import app.core2.actor.layout.QuestionPanel;
import app.core2.actor.layout.ResultPanel;

import com.badlogic.gdx.LitQuestion;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;

public class QuizScreen extends BaseScene implements SceneLifecycle {
    static Color brownColor = Color.valueOf("5c2010");
    TitleBar banner;
    ScoreTag scoreTag;
    CountdownClock timer;
    Group panel;
    ChoiceBar[] choices; // 一组选项
    /**
     * Stays null until loadQuestions runs, and after that it shrinks by one pop per shown
     * question.
     */
    Array<LitQuestion> questions = null; // 题目列表
    @Override
    public void addDebugActions() {
        // 显示结果页面的广播
        router.addDebugButton("显示结果", ()->{
            // The rate so far: right answers out of all the questions.
            showResultScreen(scoreTag.score *1.f/ scoreTag.total);
        });
        router.addDebugButton("时间到", ()->{
            exitGame();
        });
    }

    @Override
    public void onShow() {
        // 加载问题
        loadQuestions();

        // 添加背景
        GameContext.uiBuilder.image("res/lj_test/bg2.jpg").addTo(this).fillParent().toBack().name("bg");
        // 标题栏
        banner = new TitleBar(this, "快问快答");
        GameContext.uiBuilder.use(banner).addTo(this).alignTop();
        banner.addBackButtonWithCallback(()->router.returnToStart());
        // 倒计时秒表
        timer = new CountdownClock(){
            @Override
            public void onFinish() {
                exitGame();
            }
        };
        // The clock is created and started here, before any choice can be clicked, because the
        // choice handler and exitGame both call timer.end().
        GameContext.uiBuilder.use(timer).addTo(this).posX(10).below(banner, -20);
        timer.start(60);
        // 显示答题进度
        scoreTag = new ScoreTag();
        GameContext.uiBuilder.use(scoreTag).addTo(this).centerX().below(banner, -1);
        // The total is taken before the first pop, so with ten loaded questions it is 10 and the
        // tag reads 1/10 once showQuestion advances it.
        scoreTag.setTotal(questions.size);

        // 弹出第一道问题
        if (questions.notEmpty()) {
            // scoreTag must exist before this call, because showQuestion advances it; with no
            // questions nothing is shown and the tag stays at 0/0.
            showQuestion(questions.pop());
        }

        router.attachBackHandler(this);
    }

    /**
     * Replaces any earlier panel with a new one for the given question, counts the question in
     * scoreTag, then slides the choice bars in from the right one after another.
     */
    void showQuestion(LitQuestion question) {
        // 最开始的时候，panel是没有的
        if (panel != null){
            // 之前已经显示了一个问题，先将其移除
            panel.remove();
        }
        // 显示第n道题
        scoreTag.advance();

        // 使用问题面板来封装所有的UI
        QuestionPanel panel = new QuestionPanel(30, Align.center);
        // The field keeps the panel so the next call can remove it and the click handler can
        // disable touch on it.
        this.panel = panel;
        if (PlatformUtils.isHighDensity()) panel.setSpacing(40);

        // bg
        GameContext.uiBuilder.imageGroup("res/lj_test/panel.png").addTo(panel);
        // 左上角图标
        GameContext.uiBuilder.image("res/lj_test/role2.png").addToLastGroup().offset(-20, 183).toBack();
        // 题目文字
        GameContext.uiBuilder.label(question.q, "res/font/fzht1.ttf", 32).width(550).addToLastGroup().color(brownColor).wrap(550,10).topLeft().offset(20,-20);
        // 一组选择项
        this.choices = new ChoiceBar[question.a.length];
        // choiceIndex is 1-based (i + 1), and that is the numbering compared with question.r when
        // a choice is clicked.
        for (int i = 0; i < question.a.length; i++) {
            String a = question.a[i];
            ChoiceBar choice = new ChoiceBar(i + 1, a); // 画ABCD

            panel.addActor(choice); // 选项直接放在panel中
            choices[i] = choice;
            // Every bar holds the same array, filled as the loop goes, so after the loop each bar
            // can reach every option.
            choice.bars = choices; // 每个bar需要知道所有的bars，以便于在点错的时候把正确的高亮。
            choice.question = question;
        }

        // 把问题面板加到场景中
        GameContext.uiBuilder.use(panel).pack().addTo(this)
                .center()
                .offset(0,-100);
        // 并将每个选项面板从右侧slideIn
        for (int i=0;i<choices.length;i++) {
            final ChoiceBar bar = choices[i];
            // 每个面板先放在当前位置+200的位置上
            // 设置一个延时，前面的面板动作先执行
            Action action = Actions.delay(0.1f*i, Actions.parallel(Actions.moveBy(-200,0,.5f, Interpolation.sineOut), Actions.fadeIn(.5f)));
            GameContext.uiBuilder.use(bar).alpha(0).offset(200,0).act(action);
        }

    }

    // 加载问题
    void loadQuestions() {
        // Loads only once per instance, so a later onShow on the same scene reuses the already
        // shortened array.
        if (questions!=null) return;
        String json = ConfigFiles.readJsonSource("res/txt/waste_test.txt");
        Json reader = new Json();
        // LitQuestion is passed as the element type, so each entry of the JSON array becomes one
        // LitQuestion.
        Array<LitQuestion> qs = reader.fromJson(null, LitQuestion.class, json);
        // 打乱顺序, 取前面10个
        qs.shuffle();
        // Keeps the first ten after shuffling, that is ten random questions; with fewer than ten
        // in the file all of them are kept.
        qs.truncate(10);
        questions = qs;
    }
    // 下一个问题
    void nextQuestion() {
        // Runs 1.5 s after each answer; pop takes from the end of the array, which is already in
        // shuffled order.
        if (questions.notEmpty()) {
            showQuestion(questions.pop());
        } else {
            // 答完了所有题目, 计算得分率，显示结果页面
            float rate = scoreTag.score *1.f/ scoreTag.total;
            showResultScreen(rate);
        }
    }
    // 显示结果页面
    void showResultScreen(float rate) {
        // 添加背景
        GameContext.uiBuilder.image("res/lj_test/bg3.jpg").addTo(this).fillParent();

        // Brought forward so the title bar and its back button stay above the full-screen result
        // background just added.
        banner.toFront();

        // 添加panel
        // 得分
        final int score = (int)(100*rate);

        // The new group spans the scene width and the height below the title bar; it is filled
        // while detached and attached to the scene last.
        GameContext.uiBuilder.newGroup().size(getWidth(), banner.getY());
        Group bottom = GameContext.uiBuilder.lastGroup();
        GameContext.uiBuilder.image("res/lj_test/result_tag.png").addTo(bottom).alignTop()
                ;
        // Read after alignTop, so tagY is the tag's final position inside bottom.
        float tagY = GameContext.uiBuilder.lastActor().getY();
        ResultPanel resultPanel = new ResultPanel(tagY, Align.center);

        GameContext.uiBuilder.imageGroup("res/lj_test/result_red.png").addTo(resultPanel);


        // 2，分数文本
        Color textColor2 = Color.valueOf("ef4d3c");
        // addToLastGroup puts the text into the result_red image group, so the position is
        // relative to that image.
        GameContext.uiBuilder.label(""+score, "res/font/fzht1.ttf", 60).color(textColor2).addToLastGroup().pos(256,394);

        // 添加等级图标
        String form = "level%s.png";

        // For example, a rate of 0.65 picks level1.png and 0.5 picks level4.png.
        String iconName = String.format(form, levelFor(rate));
        GameContext.uiBuilder.image("res/lj_test/"+iconName).addToLastGroup().pos(282,296);

        //3 按钮区域
        ButtonRow buttonRow = new ButtonRow(getWidth(), Align.bottom);
        // 3.1 返回
        GameContext.uiBuilder.image("res/lj_test/result_btn1.png").addTo(buttonRow);
        // Each onClick binds to the image added just before it.
        GameContext.uiBuilder.clickEffect().onClick(router::returnToStart);
        // 3.2 分享得分
        GameContext.uiBuilder.image("res/lj_test/result_btn2.png").addTo(buttonRow);
        GameContext.uiBuilder.clickEffect().onClick(()->shareScore(score));

        GameContext.uiBuilder.use(buttonRow).pack().addTo(resultPanel);

        GameContext.uiBuilder.use(resultPanel).pack().addTo(bottom);


        GameContext.uiBuilder.use(bottom).addTo(this);

        game.sdkHub.ads.loadInter();
    }


    private void shareScore(int score) {
        // 输出得分
        game.sdkHub.share("我在垃圾分类答题闯关中得了"+score+"分，你也来试试吧！");
    }

    /**
     * Thresholds run from high to low and the first match wins: 0.8 and up gives 3, 0.7 up to 0.8
     * gives 2, 0.6 up to 0.7 gives 1, and anything lower, including NaN from a 0/0 rate, gives 4.
     */
    int levelFor(float rate) {
        if (rate>=0.8f) return 3;
        if (rate>=0.7f) return 2;
        if (rate>=0.6f) return 1;
        return 4;
    }

    /**
     * Reached from the clock's onFinish or the debug button; it stops the clock, blocks touch on
     * the whole scene and opens TimeUpScreen as a window.
     */
    void exitGame() {
        timer.end();
        ActorUtils.disableTouch(this);
        game.sdkHub.ads.loadInter();
        router.showWindow(new TimeUpScreen());
    }
    /**
     * One handler instance serves every ChoiceBar, and the target is the bar it was added to, so
     * the cast holds.
     */
    ActorClickHandler choiceListener = new ActorClickHandler(1000) {
        @Override
        public void onClick(Actor target) {
            // 1. 判断点击的项（高亮显示）
            ChoiceBar bar = (ChoiceBar)target;

            // 禁止后续选择
            ActorUtils.disableTouch(panel);
            // 换成选中状态的背景
            bar.resetIcon();
            // 检查是否已是最后一题
            boolean complete = scoreTag.isComplete();
            // 如果是最后一题，则时钟停止
            if (complete){
                timer.end();
            }

            // 0.5秒后显示对错，1.5秒后进入下一题
            boolean right = bar.choiceIndex== bar.question.r;
            Action action1 = Actions.delay(.5f, Actions.run(()->applyResult(right, bar)));
            QuizScreen.this.addAction(action1);
            // Both delays start at the click, so the mark appears at 0.5 s and the next question
            // replaces the panel at 1.5 s, one second later.
            Action action2 = Actions.delay(1.5f, Actions.run(()->advanceQuestion()));
            QuizScreen.this.addAction(action2);
        }
        // 给当前和正确的选项加上结果
        private void applyResult(boolean right, ChoiceBar bar) {
            if (right) {
                // 加分
                scoreTag.score ++;
                // 设置图标1
                bar.markRight();
                // 播放音效
                GameSounds.playRight();
            } else {
                bar.markWrong();
                // 让正确的选项也标出来
                GameSounds.playError();
                for (ChoiceBar choiceBar : bar.bars) {
                    if (choiceBar.choiceIndex == bar.question.r) {
                        choiceBar.markRight();
                    }
                }
            }
        }
        // 进入下一个问题
        private void advanceQuestion() {
            nextQuestion();
        }
    };

    /**
     * One option row; question and bars are set after construction by showQuestion and are read
     * only by the click handler.
     */
    class ChoiceBar extends Group {

        LitQuestion question;
        ChoiceBar[] bars;
        int choiceIndex;
        Actor icon; // 选项背景图
        ChoiceBar(int choiceIndex, String choiceName) {
            setTransform(false);
            this.choiceIndex = choiceIndex; // 1，2，3，4

            GameContext.uiBuilder.image("res/lj_test/choice1.png").addTo(this).fitGroup(this);
            icon = GameContext.uiBuilder.lastActor();

            // 1，选项字母 abcd
            String choice = letterFor(choiceIndex);
            GameContext.uiBuilder.label(choice, "res/font/fzht1.ttf", 40)
                    .addTo(this).pos(39, 50)
            ;
            // 2，选项文本
            GameContext.uiBuilder.label(choiceName, "res/font/fzht1.ttf", 40)
                    .addTo(this)
                    .color(brownColor).pos(94, 48, Align.left)
            ;

            // choiceListener is an instance field set when the scene is constructed, so it is
            // already there when onShow builds bars.
            addListener(choiceListener);
            // 统一处理该选项中所有节点上的点击
            addCaptureListener(CaptureHandler.instance);
        }

        /**
         * Any index other than 1 to 3 gives D, so a fifth option would also show D.
         */
        String letterFor(int choiceIndex) {
            if (choiceIndex==1) return "A";
            if (choiceIndex==2) return "B";
            if (choiceIndex==3) return "C";
            return "D";
        }

        void markRight() {
            // 特效图片
            GameContext.uiBuilder.image("res/lj_test/icon_right.png").addTo(this)
                    .alignRight().offset(-15,3);
        }

        void markWrong() {
            GameContext.uiBuilder.image("res/lj_test/icon_wrong.png").addTo(this)
                    .alignRight().offset(-20,3);
        }

        /**
         * Swaps the background image for the selected one and keeps it at the back so letter and
         * text stay visible; icon is updated so a later swap removes the right actor.
         */
        void resetIcon() {
            icon.remove();
            GameContext.uiBuilder.image("res/lj_test/choice2.png").addTo(this).toBack();
            icon = GameContext.uiBuilder.lastActor();
        }
    }

    /**
     * Serves as both the n/total progress tag and the score holder; answered counts questions
     * shown, not questions answered.
     */
    static class ScoreTag extends Group {
        Label label;
        int total;
        int answered = 0;
        int score = 0;
        {
            setTransform(false);

            GameContext.uiBuilder.image("res/lj_test/top_tag.png").addTo(this).fitGroup(this);
            GameContext.uiBuilder.label("0/0", "res/font/fzht1.ttf", 32)
                    .color(brownColor).addTo(this).centerX().posY(7);

            label = GameContext.uiBuilder.lastLabel();
        }
        void refresh() {
            label.setText(""+answered+"/"+total);
        }
        void setTotal(int total) {
            this.total = total;
            refresh();
        }
        void advance() {
            answered ++;
            refresh();
        }

        boolean isComplete(){
            // True from the moment the last question is shown.
            return answered == total;
        }
    }



}
