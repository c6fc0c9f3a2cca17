/*
 * An immutable log entry that ties a level and text to an execution id. toString gives a form like
 * LogMessage{executionId=3, level=..., text='...'}, with the text in single quotes.
 */
package unnamed;

import androidx.annotation.NonNull;

public class LogMessage {
  public final long executionId;
  public final LogLevel level;
  public final String text;

  public LogMessage(long executionId, @NonNull LogLevel level, @NonNull String text) {
    this.executionId = executionId;
    this.level = level;
    this.text = text;
  }

  @Override
  public String toString() {
    StringBuilder sb = StringUtils.builderOfPair("LogMessage{", "executionId=");
    sb.append(this.executionId);
    sb.append(", level=").append(this.level);
    sb.append(", text=").append('\'').append(this.text).append('\'');
    sb.append('}');
    return sb.toString();
  }
}
