package cn.egame.terminal.paysdk;

import java.util.Map;

/**
 * Stand-in for the carrier billing SDK's pay callback (cn.egame.terminal.paysdk). params are the
 * parameters the payment was asked with.
 */
public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map<String, String> params, int errorCode);

	void payCancel(Map<String, String> params);
}
