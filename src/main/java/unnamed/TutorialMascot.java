/*
 * Drives a tutorial mascot panel that slides in from x 320 to a home position, rests there, and
 * slides back toward x 320 when told to leave. It also fills in the message text and per-step
 * flags for one tutorial chosen by index. configure picks the messages from the Integer passed as
 * message. paint runs a four-state machine (enter, idle, exit, finished) from the frame time,
 * draws through the inherited drawWidget, then overlays a blinking eye. Only beginExit moves the
 * state to exit, after which isFinished turns true once the slide completes. The blink delay is
 * static, so every instance shares one schedule.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import pl.calmetix.diament2.DiamentGame;

/**
 * A Widget subclass whose position, images, colours and texts are inherited fields that configure
 * assigns and paint updates every frame.
 */
public final class TutorialMascot extends Widget 
{
    // constants
    private final static int STATE_ENTER = 0;

    /**
     * The panel rests at homeX in this state; it is the only state in which input checks are
     * passed to the superclass.
     */
    private final static int STATE_IDLE = 1;

    /**
     * Entered only through beginExit; the slide-out restarts its clock on the first paint after
     * that call.
     */
    private final static int STATE_EXIT = 2;

    /**
     * Terminal state: paint leaves x untouched and isFinished returns true.
     */
    private final static int STATE_FINISHED = 3;

    /**
     * Length of both the slide-in and slide-out; deltas from 0 to 700 map across the whole easing
     * table.
     */
    private final static int ANIMATION_DURATION = 700; // ms

    // variables
    private int state = STATE_ENTER;

    /**
     * Final x the panel snaps to when the slide-in ends, since the eased position is only an
     * approximation of it.
     */
    private int homeX;

    /**
     * Long.MIN_VALUE marks an animation clock that has not started yet; the next paint in an
     * animating state replaces it with that frame's time.
     */
    private long startTime = Long.MIN_VALUE;

    /**
     * Overlay drawn only during the 150 ms blink window, on top of the widget drawing.
     */
    private Image eyeImage;

    /**
     * Set 150 ms before the blink trigger, so the gap to the next blink is nextBlinkDelay minus
     * 150 ms, measured from the trigger.
     */
    private long blinkStart;

    /**
     * Time the latest blink was triggered; the eye shows while less than 150 ms have passed since
     * then.
     */
    private long blinkEnd;

    /**
     * Static, so all mascots share and re-roll the same delay; each blink picks a new value of
     * 2000 plus DiamentGame.randomInt(2000) milliseconds.
     */
    private static int nextBlinkDelay = 2000 + DiamentGame.randomInt(2000); // ms

    /**
     * Public copy of the Integer given to configure, which selects the message set below.
     */
    public int tutorialIndex;

    public TutorialMascot(final GameApp app, final int homeX, final int width,
            final int height, final int y, final Object message,
            final ScreenListener listener)
    {
        // homeX is not passed up; only this class uses it, as the end point of the slide-in.
        super(app, width, height, y, message, listener);
        this.homeX = homeX;
    }

    /**
     * During the enter, exit and finished states this returns true without consulting the
     * superclass, so the superclass rules apply only while idle.
     */
    public final boolean acceptsInput(final int y, final int action)
    {
        if (this.state == STATE_IDLE)
        {
            return super.acceptsInput(y, action);
        }
        return true;
    }

    public final void releaseMemory()
    {
        super.releaseMemory();
        // Runs after the superclass has released its resources, asking the VM to collect them now.
        System.gc();
    }

    /**
     * Resetting startTime makes the next paint start the exit clock at its own frame time rather
     * than reuse the slide-in start.
     */
    public final void beginExit()
    {
        this.state = STATE_EXIT;
        this.startTime = Long.MIN_VALUE;
    }

    public final void paint(final Graphics g, final long time)
    {
        switch (this.state)
        {
            case STATE_ENTER:
            {
                // The first frame in this state fixes the start time, so the animation is measured
                // from the first paint and not from construction.
                if (this.startTime == Long.MIN_VALUE)
                {
                    this.startTime = time;
                }
                final int delta = (int) (time - this.startTime);
                // The test is strictly greater, so delta 700 still uses the last table index,
                // length minus 1, which stays in bounds.
                if (delta > ANIMATION_DURATION)
                {
                    // Snapping to homeX ends the slide exactly at the resting place, whatever the
                    // last eased value was.
                    this.x = this.homeX;
                    this.startTime = Long.MIN_VALUE;
                    this.state = STATE_IDLE;
                }
                else
                {
                    // Multiplication binds tighter than the shift, so this is (width times table
                    // entry) shifted right by 10, treating 1024 as a full width. Example with
                    // width 200 and an entry of 512: 200*512>>10 = 100, giving x = 220; an entry
                    // of 1024 gives 320 - 200 = 120.
                    this.x = 320
                            - (this.width * DiamentGame.quarticTable[delta
                                    * (DiamentGame.quarticTable.length - 1)
                                    / ANIMATION_DURATION] >> 10);
                }
                break;
            }
            case STATE_EXIT:
            {
                // Set here after beginExit reset it to Long.MIN_VALUE, so the slide-out has its
                // own start time.
                if (this.startTime == Long.MIN_VALUE)
                {
                    this.startTime = time;
                }
                final int delta = (int) (time - this.startTime);
                if (delta > ANIMATION_DURATION)
                {
                    // startTime is not reset here, because the finished state never reads it
                    // again.
                    this.x = 320;
                    this.state = STATE_FINISHED;
                }
                else
                {
                    // The same easing as the slide-in, run the other way: an entry of 0 gives 320
                    // - width and an entry of 1024 gives 320. With width 200 and an entry of 512
                    // it gives 120 + 100 = 220.
                    this.x = 320
                            - this.width
                            + (this.width * DiamentGame.quarticTable[delta
                                    * (DiamentGame.quarticTable.length - 1)
                                    / ANIMATION_DURATION] >> 10);
                }
                break;
            }
            default:
                break;
        }
        // The frame time and graphics context are stored on the widget before the inherited
        // drawing runs.
        this.lastTime = time;
        this.graphics = g;
        // The eye is drawn after this call, so it appears over the mascot image drawn by the
        // widget.
        super.drawWidget(time, g);
        // periodic blink of the mascot's eye
        if ((time - this.blinkStart) > nextBlinkDelay)
        {
            // Example: a trigger at time 10000 with a delay of 3000 shows the eye until 10149, and
            // the next trigger comes once time passes 12850.
            nextBlinkDelay = 2000 + DiamentGame.randomInt(2000);
            this.blinkStart = time - 150;//ms
            this.blinkEnd = time;
        }
        // This holds only in the 150 ms after blinkEnd. blinkStart and blinkEnd begin at zero, so
        // no eye is drawn until the first trigger.
        if ((time - this.blinkEnd) < 150)//ms
        {
            // The offsets 21 and 47 place the eye relative to the mascot's own offset inside the
            // widget, so it follows the panel as x slides.
            g.drawImage(this.eyeImage, this.x + this.mascotX + 21, this.y
                    + this.mascotY + 47, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * True only after the exit slide has run past ANIMATION_DURATION, which needs beginExit to
     * have been called first.
     */
    public final boolean isFinished()
    {
        if (this.state == STATE_FINISHED)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when lockFlags exists and its entry for the selected step is true. With
     * tutorial 1, step 3 gives false and step 0 gives true; tutorials with no lockFlags give true
     * at every step.
     */
    public final boolean isLocked()
    {
        if (this.lockFlags == null)
        {
            return true;
        }
        // selected indexes lockFlags directly. Each tutorial that sets lockFlags gives it the same
        // length as its messages, so the index must stay within that count.
        if (this.lockFlags[this.selected] == false)
        {
            return true;
        }
        return false;
    }

    public final int getSelected()
    {
        return this.selected;
    }

    protected final void configure(final Object message)
    {
        // Every image is loaded before the positions below are computed, because mascotX, mascotY
        // and hiddenY read the mascot image size.
        this.mascotImage = BaseCanvas.loadImage("mascot"); //$NON-NLS-1$
        this.eyeImage = BaseCanvas.loadImage("mascotEye"); //$NON-NLS-1$
        // Two image slots that pair with the two region rows below; the second slot stays null.
        this.images = new Image[]
        {
                BaseCanvas.loadImage("mascotOpen"), null }; //$NON-NLS-1$
        this.regions = new int[][]
        {
        { 27, 73, 150 }, // open mouth
                { 0, 0, 150 } // closed
        };
        this.scrollSpeed = 50;
        // The mascot sits one sixth of the width in from the right of the panel. Example: width
        // 240 and an image 80 wide give 240 - 40 - 80 = 120.
        this.mascotX = this.width - (this.width / 6)
                - this.mascotImage.getWidth();
        // A negative offset of the full image height, so the mascot is drawn with its bottom edge
        // at the widget's y.
        this.mascotY = -this.mascotImage.getHeight();

        this.arrowImage = BaseCanvas.loadImage("daR");
        // Shifting left by one doubles the arrow image height, so an 8-pixel arrow reserves 16.
        this.arrowHeight = this.arrowImage.getHeight() << 1;
        this.skipLabel = " - Ignorar?";
        this.textColor = 0xFF2B2F2D;
        this.maxX = this.width;
        this.hiddenY = -this.mascotImage.getHeight();
        this.lineHeight = 24;

        // The cast throws ClassCastException if message is not an Integer, and unboxing a null
        // throws NullPointerException, so callers must pass an Integer.
        this.tutorialIndex = ((Integer) message).intValue();
        this.highlightColor = 0xFF2B2F2D;
        this.borderColor = 0xFFA89888;
        this.accentColor = 0xFF50473F;
        // An index outside 0 to 32 falls to default and leaves messages and the step flags
        // unassigned here.
        switch (this.tutorialIndex)
        {
            case 0:
                this.messages = new String[]
                {
                        "Meu nome é Arqui e eu quero encontrar a cidade perdida de Atlantis com você! Eu já tenho uma ideia, mas preciso da sua ajuda. ", //$NON-NLS-1$
                        "Esta pista é um mapa gravado em uma pedra. Ela vai nos levar à ilha. Infelizmente, o mapa está incompleto. Há seis pedras preciosas em falta. ", //$NON-NLS-1$
                        "Descobri que as pedras em falta estão espalhadas por todo o mundo. Precisamos encontrá-las! Preciso da sua ajuda para fazê-lo. ", //$NON-NLS-1$
                        "Primeiro, vamos para a Europa, onde tenho informações sobre 15 peças da primeira pedra - âmbar. Eu lhe direi exatamente o que fazer. ", //$NON-NLS-1$
                        "Depois de obtermos o âmbar, lhe mostrarei o mapa. Não há tempo a perder. Vamos voar para a Islândia!" }; //$NON-NLS-1$
                break;
            case 1:
                this.messages = new String[]
                {
                        "Eu sei que foi um voo longo, mas precisamos começar a trabalhar. Há diamantes à sua frente e você precisa colocá-los em ordem para encontrar a nossa pedra. ", //$NON-NLS-1$
                        "Junte três ou mais diamantes do mesmo tipo em uma coluna (de forma vertical) ou em uma fila (de forma horizontal)", //$NON-NLS-1$
                        "Veja como é simples. Vamos tentar mover o diamante vermelho para a direita. Eu lhe direi como fazê-lo.", //$NON-NLS-1$
                        "Aponte para o diamante vermelho (2, 3) e, em seguida, pressione em \"DISPARAR\"", //$NON-NLS-1$
                        "Agora pressione a seta \"DIREITA\"", //$NON-NLS-1$
                        "Muito bem! Todos os diamantes desnecessários foram removidos! Você ganhará dez pontos como recompensa. No lado esquerdo do nível, você pode ver quantos pontos ainda precisa ganhar. ", //$NON-NLS-1$
                        "Tudo bem, agora vamos tentar destruir quatro diamantes de uma só vez.", //$NON-NLS-1$
                        "Mova o diamante verde (4, 3) para a esquerda.", //$NON-NLS-1$
                        "Agora coloque o diamante candente em uma fila horizontal...", //$NON-NLS-1$
                        "Cabum! Você fez tudo na perfeição. Continue assim! Pergunto-me o que aconteceria se você criasse uma fila com 5 diamantes.", //$NON-NLS-1$
                        "Não lhe direi mais, veja você próprio ;) Jogue um pouco e tente ganhar " //$NON-NLS-1$
                        + Game.cells[0][0].points + " pontos. Boa sorte!" }; //$NON-NLS-1$
                // One lock flag per message. Steps 3, 4, 7 and 8 are true, so isLocked returns
                // false for exactly those steps.
                this.lockFlags = new boolean[]
                { false, false, false, true, true, false, false, true, true,
                        false, false };
                // Also one entry per message, so every index valid for messages is valid here as
                // well.
                this.doneFlags = new boolean[]
                { false, false, false, true, true, true, true, true, true,
                        true, false };
                break;
            case 2:
                this.messages = new String[]
                {
                        "Finalmente! A primeira parte do âmbar é visível. Você consegue vê-la? É esse círculo palpitante...", //$NON-NLS-1$
                        "Agora mova os diamantes para que o âmbar caia para o fundo do nível. Depois, conseguiremos coletá-lo e concluir esta parte do mapa. Passemos à ação. " }; //$NON-NLS-1$
                break;
            case 3:
                this.messages = new String[]
                {
                        "Veja, eis o nosso mapa. Já temos a primeira parte do âmbar. Temos 14 restantes para coletar. O próximo destino é a Grã-Bretanha. Vamos lá!" }; //$NON-NLS-1$
                break;
            case 4:
                this.messages = new String[]
                {
                        "Chegou a hora de pegar outra peça. Para sua informação, você poderá ver a lista de todas as suas tarefas futuras, clicando em \"PAUSAR\".", //$NON-NLS-1$
                        "Você também poderá ver a lista no início de cada nível. Eis a lista..." }; //$NON-NLS-1$
                break;
            case 5:
                this.messages = new String[]
                {
                        "Alguém está tentando nos alcançar! Precisamos nos apressar! Por baixo de mim, você pode ver o monitor de progresso, que mostra quanto tempo nos resta em cada nível. ", //$NON-NLS-1$
                        "Precisamos encontrar outra parte da pedra no próximo " //$NON-NLS-1$
                        + DiamentGame.formatTime(Game.cells[0][2].limit)
                        + " Será que você consegue encontrá-la?" }; //$NON-NLS-1$
                break;
            case 6:
                this.messages = new String[]
                {
                        "Você precisa se concentrar mais, pois temos pouco tempo para encontrar as pedras restantes.", //$NON-NLS-1$
                        "Quanto mais rápido você for a organizar as pedras, mais pontos serão ganhos.", //$NON-NLS-1$
                        "Você pode ver quantos pontos tem por baixo de mim, à sua direita. Passemos à ação!" }; //$NON-NLS-1$
                break;
            case 7:
                this.messages = new String[]
                {
                        "\"Remova um determinado número de pedras\"? Qual é o objetivo desta tarefa?", //$NON-NLS-1$
                        "Um telefonema rápido a um amigo meu e eu ficarei a saber! Você tem de destruir todos os diamantes de uma determinada cor indicada no medidor situado na parte inferior. Simples!" }; //$NON-NLS-1$
                break;
            case 8:
                this.messages = new String[]
                {
                        "Está ficando cada vez mais difícil! Felizmente, eu tenho uma bomba! Para utilizá-la, pressione em \"0\" e, depois, em \"DISPARAR\"", //$NON-NLS-1$
                        "Espere! Você tem de carregar a bomba. Destrua o número de diamantes mostrado no medidor sob o ícone. Vamos tentar..." }; //$NON-NLS-1$
                // This case sets only lockFlags, so doneFlags keeps whatever value it had before
                // configure ran.
                this.lockFlags = new boolean[]
                { true, false };
                break;
            case 9:
                this.messages = new String[]
                {
                        "A bomba está carregada. Escolha o local de explosão, utilizando as teclas de seta. Aceite com \"DISPARAR\"", //$NON-NLS-1$
                        "Que grande cabum! Para utilizar a bomba de novo, você terá de recarregá-la. " }; //$NON-NLS-1$
                this.lockFlags = new boolean[]
                { true, false };
                this.doneFlags = new boolean[]
                { false, true };
                break;
            case 10:
                this.messages = new String[]
                {
                        "Eu receava que isso acontecesse. Eles nos enviaram o crânio. Não podemos detoná-la em torno dele ou até mesmo tocá-lo!", //$NON-NLS-1$
                        "Só podemos movê-la para o fundo, explodi-la ou destruí-la com um dos impulsionadores. Se conseguirmos nos livrar do crânio, ganharemos 1000 pontos" }; //$NON-NLS-1$
                break;
            case 11:
                this.messages = new String[]
                {
                        "Tenho um novo impulsionador! Ele tem um nome estúpido:  \"" //$NON-NLS-1$
                                + Texts.challengeTypeNames[2]
                                + "\", mas é porque ele remove pedras aleatórias do nível.", //$NON-NLS-1$
                        "Infelizmente, só tenho espaço para um impulsionador na minha mochila. Você tem de escolher um.", //$NON-NLS-1$
                        "Escolha um impulsionador com as teclas de seta e pressione em \"DISPARAR\" para adicioná-lo à mochila.", //$NON-NLS-1$
                        "Se você quiser remover o impulsionador da mochila, pressione em \"DISPARAR\" outra vez. Entendido? Ah... Desculpe, estou bloqueando a sua visão. Não se preocupe, eu estou de saída." }; //$NON-NLS-1$
                // The third of four steps is the only one where isLocked returns false, and
                // doneFlags marks only the last step.
                this.lockFlags = new boolean[]
                { false, false, true, false };
                this.doneFlags = new boolean[]
                { false, false, false, true };
                break;
            case 12:
                this.messages = new String[]
                { "Alguns diamantes ficaram congelados. Tentemos destruir os diamantes adjacentes. Talvez possamos descongelá-los? " }; //$NON-NLS-1$
                break;
            case 13:
                this.messages = new String[]
                {
                        "Estamos nas montanhas, razão pela qual há tantas pedras disponíveis. Contudo, não podemos movê-las. Talvez seja melhor que elas caiam de forma natural." }; //$NON-NLS-1$
                break;
            case 14:
                this.messages = new String[]
                { "Comprei uma mochila nova. Temos mais espaço para impulsionadores! Não precisa me agradecer..." }; //$NON-NLS-1$
                break;
            case 15:
                this.messages = new String[]
                {
                        "Quase todo o âmbar é nosso! Há apenas uma última peça restante. Este nível é um pouco estranho, visto ter uma forma irregular, mas você conseguirá obtê-la!" }; //$NON-NLS-1$
                break;
            case 16:
                this.messages = new String[]
                {
                        "Ótimo! Funcionou! A primeira pedra está em seu lugar. Temos de ir... A Ásia nos aguarda!" }; //$NON-NLS-1$
                break;
            case 17:
                this.messages = new String[]
                {
                        "Cuidado! Você não pode cometer qualquer erro quando estiver trocando pedras, ou ficará em apuros!" }; //$NON-NLS-1$
                break;
            case 18:
                this.messages = new String[]
                {
                        "Chegou outro pacote. Desta vez obtemos um impulsionador: \"" //$NON-NLS-1$
                                + Texts.challengeTypeNames[0] + "\"", //$NON-NLS-1$
                        "Se o utilizarmos, poderemos destruir todos os diamantes do mesmo tipo no nível." }; //$NON-NLS-1$
                break;
            case 19:
                this.messages = new String[]
                {
                        "Bem feito. Duas pedras são nossas! Chegou a hora de pegar o diamante. Onde? Na África, obviamente!" }; //$NON-NLS-1$
                break;
            case 20:
                this.messages = new String[]
                {
                        "O próximo novo impulsionador é: \"" //$NON-NLS-1$
                                + Texts.challengeTypeNames[5]
                                + "\". Utilize-o e você ganhará " //$NON-NLS-1$
                                + DiamentGame.formatTime(60000)
                                + " tempo adicional." }; //$NON-NLS-1$
                break;
            case 21:
            // Indexes 21 and 27 fall through to the same single message.
            case 27:
                this.messages = new String[]
                { "Outra mochila foi comprada. Temos espaço adicional para impulsionadores!" }; //$NON-NLS-1$
                break;
            case 22:
                this.messages = new String[]
                {
                        "Algumas pedras estão presas em lianas. Tente fazer algumas detonações em torno delas, talvez consiga quebrar as lianas ;)" }; //$NON-NLS-1$
                break;
            case 23:
                this.messages = new String[]
                {
                        "É quente na África, não é? Tome alguma coisa quente para a próxima missão, pois vamos fazer uma visita à Antártica." }; //$NON-NLS-1$
                break;
            case 24:
                this.messages = new String[]
                {
                        "Está disponível outro impulsionador: \"" //$NON-NLS-1$
                                + Texts.challengeTypeNames[4]
                                + "\". Utilize-o com cuidado, pois ele é muito poderoso! " }; //$NON-NLS-1$
                break;
            case 25:
                this.messages = new String[]
                {
                        "Aqueles malditos esquimós colocaram alguns obstáculos. Podemos destruir os muros com bombas." }; //$NON-NLS-1$
                break;
            case 26:
                this.messages = new String[]
                {
                        "Ups... Houve um vírus numa das fendas e agora uma das pedras está doente.", //$NON-NLS-1$
                        "O vírus lentamente irá lentamente infectar outras pedras, razão pela qual apenas uma detonação próxima poderá resultar. " }; //$NON-NLS-1$
                break;
            case 28:
                this.messages = new String[]
                {
                        "A esmeralda é nossa! Apenas mais duas pedras e portas são necessárias para a cidade de Atlantis se abrir! " }; //$NON-NLS-1$
                break;
            case 29:
                this.messages = new String[]
                {
                        "Finalmente! Agora temos acesso a todos os impulsionadores. Mais do que isso, agora podemos encontrar o resto das pedras em um piscar de olhos ;)" }; //$NON-NLS-1$
                break;
            case 30:
                this.messages = new String[]
                {
                        "Você está muito perto... Só mais um pedaço de Alexandrita e teremos todas as pedras." }; //$NON-NLS-1$
                break;
            case 31:
                this.messages = new String[]
                {
                        "Enfim! Há muito tempo que aguardo por este momento. A cidade de Atlantis será nossa!", //$NON-NLS-1$
                        "Você está pronto? Atlantis, aguarde-nos..." }; //$NON-NLS-1$
                break;
            case 32:
                this.messages = new String[]
                {
                        "Fantástico! Encontramos a cidade de Atlantis. Seremos imensamente ricos!", //$NON-NLS-1$
                        "Claro, metade do ouro é seu. Não poderia ter alcançado esta meta sem você :)" }; //$NON-NLS-1$
                break;
            default:
                break;
        }
    }
}
