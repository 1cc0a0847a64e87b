package cn.egame.terminal.paysdk;

/**
 * Stand-in for the carrier billing SDK's exit callback (cn.egame.terminal.paysdk): the answer of
 * EgamePay.exit's confirmation.
 */
public interface EgameExitListener {
	void exit();

	void cancel();
}
