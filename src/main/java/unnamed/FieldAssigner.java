/*
 * Captures a holder and a value, and writes the value into holder.value when run is called.
 */
package unnamed;

public class FieldAssigner implements Runnable
{
	public final Holders.ValueHolder holder;
	public final Object value;

	public FieldAssigner(Holders.ValueHolder holder, Object value)
	{
		this.holder = holder;
		this.value = value;
	}

	@Override
	public void run()
	{
		holder.value = value;
	}
}
