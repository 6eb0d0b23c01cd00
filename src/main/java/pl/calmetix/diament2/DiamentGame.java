/*
 * Runs a puzzle game canvas on top of BaseCanvas. At start it restores saved progress from a
 * record store, builds easing tables, maps screen ids to screen objects and builds localized
 * dialogs. Progress is kept in static fields that writeState and readState serialize in one fixed
 * byte order, so the two methods must change together. Each dialog is built by createDialog and
 * held in the dialog field. showDialog and queueDialog do nothing while a dialog is held, and
 * closeDialog releases it. loadGame and onThreadStop write the record back after the superclass
 * call succeeds.
 */
package pl.calmetix.diament2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.ActionButton;
import unnamed.BaseCanvas;
import unnamed.BonusPanel;
import unnamed.BoardScreen;
import unnamed.Dialog;
import unnamed.GameState;
import unnamed.IntroScreen;
import unnamed.ResultScreen;
import unnamed.Screen;
import unnamed.StarBar;
import unnamed.Texts;
import unnamed.TextPanel;

public class DiamentGame extends BaseCanvas {
    
    // Easing lookup tables, scaled to 0..1024
    public static final int[] quarticTable = new int[128];
    /**
     * Entry i stands for t = i/127 and is scaled to 0..1024. In the linear table, entry 127 is
     * 1024 and entry 64 is (int)(1024 * 0.50394) = 516.
     */
    public static final int[] linearTable = new int[128];
    /**
     * Cubic curve over the same inputs: entry 64 is (int)(1024 * 0.50394^3) = 131.
     */
    private static int[] cubicTable = new int[128];
    
	public static boolean helpEnabled = false;
	public static int bonusCount = 0;
	/**
	 * One flag per bonus slot. writeState and readState store them as one byte each, right after
	 * bonusCount.
	 */
	public static boolean bonusUsed[] = new boolean[7];
	public static boolean warningShown = false;
	/**
	 * boardIndex and levelNumber are copied into GameState during initGame once the record has
	 * been loaded.
	 */
	public static int bonusIndex = 0, boardIndex = 0, levelNumber = 0;
	/**
	 * 33 task flags, persisted one byte each after the bonus flags.
	 */
	public static final boolean[] taskDone = new boolean[33];	
	public static boolean saveEnabled = false;
	
	/**
	 * Persisted as the float bits of its value in the optional trailing field of the record.
	 */
	public int speedFactor = 0;
	
	/**
	 * Element 0 and element 1 are passed to BoardScreen when screen 103 is created.
	 */
	public int[] selectedCell = new int[2]; //Point

	public boolean hasChanges;	
	public int bonusType;
	public BonusPanel bonusPanel;	
	

	/**
	 * A non-null value means a dialog is open, and new dialog requests are ignored until
	 * closeDialog resets it.
	 */
	public Dialog dialog;
	
    protected final void initGame() {		
    	// If loading fails, the whole record store is deleted and any error from the delete is
    	// ignored, so start-up goes on with whatever the static fields hold.
    	if (hasRecordStore) try {
    		loadRecord("DIA2MYD");
		} catch (RecordStoreException e2) {
			try {
				RecordStore.deleteRecordStore("DIA2MYD");
			} catch (RecordStoreException e) {}
		}
		
		splashScreen = loadSplash("splash");
		
		// Screens read these values from GameState, so they must be copied before any screen is
		// created.
		GameState.boardIndex = boardIndex;
		GameState.levelNumber = levelNumber;
		
		float fraction;

		for (int i = 0; i < 128; i++) {
			fraction = (float)i / 127;
			// This multiplies fraction by its own cube, giving the fourth power. Entry 64 becomes
			// (int)(1024 * 0.064494) = 66.
			fraction *= fraction * fraction * fraction;
			
			quarticTable[i] = (int)(1024 * fraction);
			linearTable[i] = (int)(1024 * (i / 127.0f));
			cubicTable[i] = (int)(1024 * ((i / 127.0f) * (i / 127.0f) * (i / 127.0f)));
		}
		loadStep++;
		
		initResources();

		// Id 3 is built as an IntroScreen by createScreen.
		setScreen(3);
	}
	
	/**
	 * Screens 3, 102 and 103 keep the given state. Screen 101 also drops the bonusPanel reference
	 * set in createScreen. Every other id is decided by the superclass.
	 */
	protected final int adjustState(int state) {
		switch (screenId) {
		case 3:
		case 102:
		case 103:
			break;
		case 101:
			bonusPanel = null;
			break;
		default:
			state = super.adjustState(state);
		}
		return state;
	}


	/**
	 * Returns the screen paired with its boxed id. Ids other than 3 and 101 to 103 are delegated
	 * to the superclass.
	 */
	protected final Object[] createScreen(int screenId) {
		Screen screen;
		switch (screenId) {
		case 3:
			screen = new IntroScreen(this);
			break;
		case 101:
			screen = bonusPanel = new BonusPanel(app, this);
			break;
		case 102:
			screen = new ResultScreen(app, this);
			break;
		case 103:
			screen = new BoardScreen(app, this, selectedCell[0], selectedCell[1]);
			break;
		default:
			return super.createScreen(screenId);
		}
		return new Object[] {screen, new Integer(screenId)};
	}
	
	/**
	 * On success the record is read and then written straight back. Any RecordStoreException goes
	 * to handleError and the result is false, and false is also returned when the superclass load
	 * fails.
	 */
	public final boolean loadGame() {
		if (super.loadGame()) try {
			readRecord("DIA2MYD");
			writeRecord("DIA2MYD");
			return true;
		} catch (RecordStoreException e) {
			handleError(e);
		}
		return false;
	}
	
	/**
	 * The mapping is fixed and not monotonic: 7 and 8 both give 9, 9 gives 1, and any input
	 * outside 0..11, negatives included, gives 0.
	 */
	public final int mapLevelIndex(int levelInBoard) {
		int index;
		switch (levelInBoard) {
		case 0: index = 6; break;
		case 1: index = 2; break;
		case 2: index = 3; break;
		case 3: index = 4; break;
		case 4: index = 5; break;
		case 5: index = 7; break;
		case 6: index = 8; break;
		case 7: case 8: index = 9; break;
		case 9: index = 1; break;
		case 10: index = 10; break;
		case 11: index = 11; break;
		default: index = 0;
		}
		return index;
	}
	
	protected final void forwardToScreen(int eventId, boolean yes) {
		Screen screen;
		// The event is dropped when no screen is current.
		if ((screen = app.currentScreen) != null) screen.handleEvent(eventId, yes);
	}
	
	/**
	 * Most ids only set title and buttons and share the Dialog.create call at the end. Ids 1, 15,
	 * 17 and 18 build composite dialogs and return early. Ids 5, 7, 8, 11 and 26 read params[0] as
	 * an Integer, so params must hold one there. An unknown id returns the current dialog field
	 * unchanged.
	 */
	private Dialog createDialog(int dialogId, Object[] params) {
		String title, buttons[];
		Screen[] screens;
		int dialogWidth;

		switch (dialogId) {
		case 0:
			title = "Você ficou preso? Não se preocupe. Depois de ativar o botão \"Dica\", você saberá o que fazer. Quer ativá-lo? ";
			buttons = Dialog.yesNoButtons;
			break;
		case 1:
			dialogWidth = Dialog.getWidth();
			TextPanel boardTitle = new TextPanel(app, dialogWidth / 2, 0, dialogWidth, GameState.getBoardTitle(), textColor);
			boardTitle.alignment = 2;
			// The closing text panel shows the game-finished message only when
			// GameState.getProgress() equals exactly 89.
			screens = new Screen[] {
					boardTitle,
					new StarBar(app, dialogWidth, GameState.getStars()),
					new TextPanel(app, 0, 0, dialogWidth, GameState.getProgress() == 89 ? "Parabéns! O jogo acabou! Quer jogar de novo? Desta vez não o jogo não será tão fácil :)" : "Parabéns! Você conseguiu progredir para o tabuleiro seguinte!", highlightColor)
					};
			dialog = Dialog.create(app, dialogId, -1, -1, screens, Dialog.okButtons, 0);
			return dialog;
		case 2:
			title = "Ótimo! Agora você pode utilizar o botão \"Dica\" sempre que quiser ;)";
			buttons = Dialog.okButtons;
			break;
		case 3:
			title = "Mais impulsionadores = mais diversão. Quer adicionar espaço adicional para impulsionadores?";
			buttons = Dialog.yesNoButtons;
			break;
		case 4:
			title = "Agora Você vai se divertir! O espaço adicional para impulsionadores é seu!";
			buttons = Dialog.okButtons;
			break;
		case 5:
			// Kept in a field as well as used here to index challengeTypeNames.
			bonusType = ((Integer)params[0]).intValue();
			title = "O impulsionador: \"" + Texts.challengeTypeNames[bonusType] + "\" atualmente está indisponível. Você quer o impulsionador?";
			buttons = Dialog.yesNoButtons;
			break;
		case 6:
			title = "Agora você pode utilizar o impulsionador. ";
			buttons = Dialog.okButtons;
			break;
		case 7:
			// Offers half of params[0], read as milliseconds by formatTime. For example, 120000
			// gives 60000, shown as "1 min. ".
			title = "Não! O tempo acabou e quase que não chegava! Que tal tempo adicional " + formatTime(50 * ((Integer)params[0]).intValue() / 100);
			buttons = Dialog.yesNoButtons;
			break;
		case 8:
			title = "Maravilhoso! O tempo adicional " + formatTime(50 * ((Integer)params[0]).intValue() / 100) + " vai salvar minha vida ;)";
			buttons = Dialog.okButtons;
			break;		
		case 9:
			title = "Pobres diamantes, eles estão todos doentes. E agora? Talvez possamos lhes dar um antídoto?";
			buttons = Dialog.yesNoButtons;
			break;			
		case 10:
			title = "Concluído! Todos os diamantes estão saudáveis novamente! ";
			buttons = Dialog.okButtons;
			break;				
		case 11:
			// The antidote clause is added only when params[0] is 1.
			title = "Maldição! Não consigo me mover. Talvez seja necessário reorganizar todo o nível " + (((Integer)params[0]).intValue() == 1 ? "e dar o antídoto aos diamantes doentes." : "") + "?";
			buttons = Dialog.yesNoButtons;
			break;
		case 12:
			title = "Boa! O nível vai ser reorganizado!";
			buttons = Dialog.okButtons;
			break;
		case 13:
			title = "Cuidado! O crânio danificado do diabo pode nos destruir em um instante! Você quer chamar o patologista? ";
			buttons = Dialog.yesNoButtons;
			break;
		case 14:
			title = "O patologista nos salvou! Não encontraremos o crânio novamente neste nível.";
			buttons = Dialog.okButtons;
			break;
		case 15:
		case 18:
			// Both ids use the non-timeout layout, and only id 18 gets the almost-complete layout.
			dialog = createChoiceDialog(false, dialogId == 18, dialogId);
			return dialog;
		case 16:
			title = "Todas as tarefas foram concluídas. Você pode avançar para o próximo nível. ";
			buttons = Dialog.okButtons;
			break;
		case 17:
			dialog = createChoiceDialog(true, false, dialogId);
			return dialog;
		case 19:
			title = "Este impulsionador não está pronto? Você quer utilizá-lo agora?";
			buttons = Dialog.yesNoButtons;
			break;
		case 20:
			title = "O impulsionador está pronto. Quer tentar utilizá-lo agora!";
			buttons = Dialog.okButtons;
			break;
		case 21:
			int boards = GameState.boardsUntilSave();
			title = "O jogo não será salvo até que ";
			// Uses the singular wording when exactly one board remains, otherwise the board count.
			title += boards == 1 ? "o próximo tabuleiro" : "em " + boards + " tabuleiros";
			// The level is shown one-based, so an internal level 0 appears as 1.
			title += ". Se você perder, você voltará para o nível: " + (GameState.getLevelNumber() + 1) + " . Quer ativar a função de salvar para todos os níveis?";
			buttons = Dialog.yesNoButtons;
			break;
		case 22:
			title = "De agora em diante, o jogo será salvo de forma automática após a conclusão de cada nível.";
			buttons = Dialog.okButtons;
			break;
		case 23:
			title = "Não é possível salvar o jogo. Você vai voltar para o tabuleiro: " + (GameState.getLevelNumber() + 1) + " . Quer salvar agora?";
			buttons = Dialog.yesNoButtons;
			break;				
		case 24:
			title = "Você está tendo grandes problemas com deslizamento da pedra para o fundo. Talvez eu possa ajudá-lo e remover tudo sob a pedra?";
			buttons = Dialog.yesNoButtons;
			break;			
		case 25:
			title = "Você parece ter alguns problemas :( Que tal completar todas as tarefas e tentar outro nível? ";
			buttons = Dialog.yesNoButtons;
			break;
		case 26:
			title = "Maldição! Não consigo me mover. Talvez seja necessário reorganizar todo o nível " + (((Integer)params[0]).intValue() == 1 ? "e dar o antídoto aos diamantes doentes." : "") + "? Você também pode utilizar impulsionadores disponíveis. Qual é sua escolha?";
			// The only dialog here with custom labels instead of the shared yes/no or OK sets.
			buttons = new String[] { "Reorganizar", "Impulsionadores" };
			break;
		case 27:
			title = "Cuidado! Não mova o Crânio e não destrua diamantes perto dele. Se você falhar e o Crânio for danificado, apenas o patologista poderá nos ajudar.";
			buttons = Dialog.okButtons;
			break;
		default: return dialog;
		}
		dialog = Dialog.create(app, dialogId, title, buttons);
		return dialog;
	}
	
	/**
	 * The status line reads as save mode, or else gives the one-based level to be saved again.
	 * When the level in the board is 0, a continent name is put first, with index boardIndex %
	 * (length - 1) + 1, which never picks entry 0. For example, with 5 names and boardIndex 6 this
	 * gives 6 % 4 + 1 = 3.
	 */
	private Dialog createChoiceDialog(boolean outOfTime, boolean almostComplete, int dialogId) {
		Screen[] screens;
		String[] buttons;
		int dialogWidth = Dialog.getWidth();
		TextPanel boardTitle = new TextPanel(app, dialogWidth / 2, 0, dialogWidth, GameState.getBoardTitle(), textColor);
		int levelInBoard = GameState.getLevelInBoard();
		TextPanel status = new TextPanel(app, dialogWidth / 2, 0, dialogWidth, GameState.isSaveMode() ? "Nível com função Salvar" : "O nível será salvo de novo: " + (levelInBoard == 0 ? Texts.continentNames[(GameState.boardIndex % (Texts.continentNames.length - 1)) + 1] + " " : "") + (levelInBoard + 1) + ".", highlightColor);
		boardTitle.alignment = 2;
		status.alignment = 2;
		
		// Three layouts: the almost-complete message, the status line while warningShown is false
		// and progress is at most 86, or the title and action button alone.
		if (almostComplete) {
			screens = new Screen[] {
					boardTitle,
					new ActionButton(app, this, !outOfTime),
					new TextPanel(app, 0, 0, dialogWidth, "Você não conseguiu por pouco! Talvez possamos concluir todas as tarefas e passar para o próximo nível?", highlightColor)
					};
		} else if (!warningShown && GameState.getProgress() <= 86) {
			screens = new Screen[] { boardTitle, status, new ActionButton(app, this, !outOfTime) };
		} else {
			screens = new Screen[] { boardTitle, new ActionButton(app, this, !outOfTime) };
		}
		
		// The second button reads "Não" only for the almost-complete case when time has not run
		// out. ActionButton is always given the inverse of outOfTime.
		if (outOfTime) {
			buttons = new String[] { "Completas", "OK" };
		} else {
			buttons = new String[] { "Completas", almostComplete ? "Não" : "OK" };
		}
			
		return Dialog.create(app, dialogId, -1, -1, screens, buttons, 0);
	}



	
	/**
	 * Shows the dialog at once, while queueDialog hands it to the app queue instead. Both do
	 * nothing while a dialog is held, so closeDialog must run before the next one.
	 */
	public final void showDialog(int dialogId, Object[] params) {
		if (dialog != null) return;
		app.setDialog(createDialog(dialogId, params));
	}
	
	public final void queueDialog(int dialogId, Object[] params) {
		if (dialog != null) return;
		app.enqueueDialog(createDialog(dialogId, params));
	}
	
	public final void closeDialog() {
		if (dialog == null) return;
		// The app's dialog is cleared only if it reports one, but the field is always reset.
		if (app.hasDialog()) app.setDialog(null);
		dialog = null;
	}
	
	/**
	 * Write errors are swallowed, so callers get no sign that saving failed.
	 */
	public final void saveRecord(String recordName) {
		try {
			writeRecord(recordName);
		} catch (RecordStoreException error) {
		}
	}
	
	public final void readRecord(String recordName) {
		super.readRecord(recordName);
		// For the game's own record, readRecordData is also called with a one-slot array.
		if (recordName.equals("DIA2MYD")) {
			byte[][] records = new byte[1][];
			readRecordData(recordName, records);
		}
	}

	/**
	 * Order after the superclass data: 3 flag bytes, four 4-byte ints, 7 bonus bytes, 33 task
	 * bytes, a marker byte 2, then the 4-byte speed bits, 64 bytes in all. Only the game record at
	 * version 1 gets this block.
	 */
	protected final void writeState(String recordName, int version, ByteArrayOutputStream stream) {
		super.writeState(recordName, version, stream);		
		if (!(recordName.equals("DIA2MYD") && version == 1))
			return;		
		stream.write(helpEnabled ? 1 : 0);
		stream.write(warningShown ? 1 : 0);
		stream.write(saveEnabled ? 1 : 0);
		writeValue(stream, bonusIndex, 4);
		writeValue(stream, boardIndex, 4);
		writeValue(stream, levelNumber, 4);
		writeValue(stream, bonusCount, 4);
		for (int i = 0; i < bonusUsed.length; i++) stream.write(bonusUsed[i] ? 1 : 0);
		for (int i = 0; i < taskDone.length; i++) stream.write(taskDone[i] ? 1 : 0);
		// marker for the optional trailing speed factor
		stream.write(2);
		writeValue(stream, Float.floatToIntBits(speedFactor), 4);
	}
	
	protected final void readState(String recordName, int version, ByteArrayInputStream stream) {
		super.readState(recordName, version, stream);		
		if (!(recordName.equals("DIA2MYD") && version == 1))
			return;		
		helpEnabled = stream.read() == 1;
		warningShown = stream.read() == 1;
		saveEnabled = stream.read() == 1;
		bonusIndex = (int)readValue(stream, 4);
		boardIndex = (int)readValue(stream, 4);
		levelNumber = (int)readValue(stream, 4);
		bonusCount = (int)readValue(stream, 4);
		for (int i = 0; i < bonusUsed.length; i++) bonusUsed[i] = stream.read() == 1;
		for (int i = 0; i < taskDone.length; i++) taskDone[i] = stream.read() == 1;		
		// Hitting end of stream at the marker leaves speedFactor unchanged. Otherwise the marker
		// byte is consumed whatever its value, and the next 4 bytes are read as float bits.
		if (stream.read() == -1) return;
		// stored as float bits by writeState
		speedFactor = (int)Float.intBitsToFloat((int)readValue(stream, 4));
	}

    protected final boolean onThreadStop(Thread thread) {
    	// The record is written only when the superclass agrees to stop, and write errors are
    	// ignored.
    	if (super.onThreadStop(thread)) {
        	try {
        		writeRecord("DIA2MYD");
        	} catch (RecordStoreException e) {
    		}            	
        	return true;
        }
    	return false;
    }
	
	public static final int percentOf(int factor, int value) {
		// Multiplies before dividing and truncates. For example, percentOf(50, 7) gives 350 / 100
		// = 3.
		return value * factor / 100;		
	}
	
	// Nearest-neighbour scaling of a pixel array; returned unchanged at 100% or more
	public static final int[] resampleArray(int[] source, int sourceWidth, int sourceHeight, int factor, int scaleWidth, int scaleHeight) {
		// factor is used only as this threshold, and the output size comes from scaleWidth and
		// scaleHeight.
		if (factor >= 100) return source;
		int[] dest = new int[scaleWidth * scaleHeight];
		for (int y = 0; y < scaleHeight; y++) {
			int sy = (y * sourceHeight) / scaleHeight;
			for (int x = 0; x < scaleWidth; x++) {
				// Picks the nearest source column by truncation. Scaling a width of 10 to 4 maps x
				// = 3 to 30 / 4 = 7.
				int sx = ((x * sourceWidth) / scaleWidth);
				dest[(y * scaleWidth) + x] = source[(sy * sourceWidth) + sx];
			}
		} 		
		return dest;	
	}
	
	public static final String formatTime(int time) {
		// Input is in milliseconds, truncated to whole seconds.
		time /= 1000;
		int minutes = time / 60;
		int seconds = time % 60;
		// Zero parts are left out, so 75000 gives "1 min. 15 sec." and anything under 1000 gives
		// an empty string.
		return (minutes > 0 ? minutes + " min. " : "") + (seconds > 0 ? seconds + " sec." : "");
	}
}
