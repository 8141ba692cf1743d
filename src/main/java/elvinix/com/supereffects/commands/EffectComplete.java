/*
 * Suggests completions for the effects command as a sender types. It picks a fixed word list from
 * how many arguments there are and, after the first, from the first word. Each branch fills
 * commands and lets StringUtil.copyPartialMatches keep only entries that start with the word being
 * typed, ignoring case. So a placeholder like "<name>" shows only while the typed word is empty or
 * a prefix of it.
 */
package elvinix.com.supereffects.commands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.util.StringUtil;
import org.jetbrains.annotations.NotNull;

public class EffectComplete implements TabCompleter{

	public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args){
		List<String> completions = new ArrayList<String>();
		List<String> commands = new ArrayList<String>();
		
		// Without this permission no branch runs and an empty list is returned.
		if(sender.hasPermission("supereffects.use")){
			// args.length counts the word still being typed, so 1 means the first word is in
			// progress; the last index is always the one matched.
			if(args.length == 1){		
				commands.add("create");
				commands.add("locate");
				commands.add("list");
				commands.add("remove");
				commands.add("types");
				commands.add("discord");
								
				StringUtil.copyPartialMatches(args[0], commands, completions);					
			}else if(args.length == 2 && args[0].equalsIgnoreCase("create")){		
				commands.add("circle");
				commands.add("helix");
				commands.add("raincloud");
				commands.add("snowcloud");
				commands.add("sphere");
				commands.add("emitter");
				commands.add("spiral");
				commands.add("tornado");
				commands.add("cloud");
						
				StringUtil.copyPartialMatches(args[1], commands, completions);
			}else if(args.length == 2 && (args[0].equalsIgnoreCase("remove")||args[0].equalsIgnoreCase("locate"))){			
				commands.add("<name>");
								
				StringUtil.copyPartialMatches(args[1], commands, completions);
			}else if(args.length == 3 && args[0].equalsIgnoreCase("create")){
				commands.add("<name>");			
				
				StringUtil.copyPartialMatches(args[2], commands, completions);
			}else if(args.length == 4 && args[0].equalsIgnoreCase("create")){
				commands.add("<particle>");
				
				StringUtil.copyPartialMatches(args[3], commands, completions);
			}else if(args.length == 5 && args[0].equalsIgnoreCase("create")){
				commands.add("[x]");			
				
				StringUtil.copyPartialMatches(args[4], commands, completions);
			}else if(args.length == 6 && args[0].equalsIgnoreCase("create")){
				commands.add("[y]");
				
				StringUtil.copyPartialMatches(args[5], commands, completions);
			}else if(args.length == 7 && args[0].equalsIgnoreCase("create")){
				commands.add("[z]");
				
				StringUtil.copyPartialMatches(args[6], commands, completions);	
			}else if(args.length == 8 && args[0].equalsIgnoreCase("create")){
				commands.add("{flags}");
								
				StringUtil.copyPartialMatches(args[7], commands, completions);
			}
		}
		
		// Sorting comes after filtering, so matches come back alphabetical whatever order they
		// were added in, e.g. list before locate.
		Collections.sort(completions);
		
		return completions;
	}
}
