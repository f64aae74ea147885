package us.renbenix.edit.sdk.core.resource.db.installer;

/**
 * T is the model an installer writes. The raw implementations take Object and cast it to their own
 * model, so a wrong type fails with ClassCastException.
 */
public interface IPGEftInstaller<T> {
	public abstract void install(T model);
	public abstract void update(T infos);
	public abstract void unInstall(T infos);
	public abstract void unInstallAll();
}
