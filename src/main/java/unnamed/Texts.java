/*
 * Holds the game's fixed Portuguese display strings as static arrays: continent and location
 * names, per-location extra task texts, challenge titles with their descriptions, and menu labels.
 * countryNames and levelTasks share [continent][location] indices, with fifteen locations per
 * continent. In levelTasks most locations get an empty array and the rest get one task line.
 * Location names are not unique (Sudão appears twice in one row), so a location is identified by
 * its indices and not by its name.
 */
package unnamed;

/**
 * The class is abstract and has only static members, so it serves as a holder of constants and is
 * never instantiated directly.
 */
public abstract class Texts {
	/**
	 * Six continents; index i here names row i of countryNames and of levelTasks.
	 */
	public static final String[] continentNames = { "Europa", "Ásia", "África",
			"Antártica", "América do Sul", "América do Norte" };
	/**
	 * One row per continent, in continentNames order, with 15 locations in each. levelTasks uses
	 * the same [continent][location] indices, so a row added, removed or reordered here must
	 * change there too.
	 */
	public static final String[][] countryNames = {
			{ "Islândia", "Grã-Bretanha", "Bélgica", "França", "Espanha",
					"Noruega", "Dinamarca", "Polônia", "Itália", "Hungria",
					"Rússia", "Rússia,os Urais", "Ucrânia", "Romênia", "Grécia" },
			{ "Sibéria", "Cazaquistão", "Arábia Saudita", "Iêmen", "Krasnojarsk",
					"Mongólia", "Yakutia", "Yakutsk", "China", "Nepal",
					"Bangladeche", "Birmânia", "Índia", "Vietnã", "Tailândia" },
			{ "Marrocos", "Mauritânia", "Nigéria", "Gana", "Egito", "Sudão",
					"Chade", "Sudão", "Etiópia", "Somália", "Congo", "Namíbia",
					"Zimbábue", "África do Sul", "Madagascar" },
			{ "Estação Showa", "Davis", "Casey", "Polo Norte",
					"Dumont", "Terra Nova", "Siple", "Rothera", "Almirante",
					"Filchner", "Halley", "Sanae", "Vostok", "Ross",
					"Arctowski" },
			{ "Argentina", "Chile", "Bolívia", "Paraguai", "São Paulo",
					"Alagoas", "Rio Grande", "Palmas", "Santa Cruz", "Lima",
					"Chiclayo", "Amazonas ", "Macapá", "Colômbia ", "Venezuela" },

			{ "México", "Houston", "Memphis", "Nova Iorque", "Chicago",
					"Oklahoma", "Roswell", "Denver", "Winnipeg", "Las Vegas",
					"Edmonton", "Whitehorse", "Anchorage", "Fairbanks",
					"Cold Bay" } };

	/**
	 * Seven short challenge titles. challengeTypeNames holds the matching description at the same
	 * index, for example index 2, ALEATÓRIOS, pairs with removing ten random diamonds, so both
	 * arrays must grow or shrink together.
	 */
	public static final String[] challengeTasks = { "ONE TYPE", "ESPECIAIS",
		"ALEATÓRIOS", "BOMBA", "DETONAÇÃO TRANSVERSAL", "TEMPO", "REORGANIZAR"
	};

	/**
	 * Descriptive sentences in challengeTasks order; index 5 describes the 30-second time bonus.
	 */
	public static final String[] challengeTypeNames = {
		"Remove todos os diamantes da cor escolhida.",
		"Remove todos os diamantes especiais no nível.",
		"Remove dez diamantes aleatórios.",
		"Remove diamante escolhido e todos os diamantes adjacentes.",
		"Remove todos os diamantes em uma determinada coluna e linha.",
		"Adiciona 30 segundos adicionais", "Trocar locais de todos os diamantes"
	};

	/**
	 * Four labels for the end menu. Unlike the other arrays this field is not final, so the
	 * reference can be replaced at run time.
	 */
	public static String[] endMenuOptions = { "CONTINUAR", "JOGAR DE NOVO",
		"TAREFAS", "MENU PRINCIPAL" };
	
	// extra tasks per location, indexed like countryNames
	public static final String[][][] levelTasks = {
		{ 
			new String[0], 
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Dispare a bomba" }, 
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Obtenha 700 pontos com um movimento." }, 
			new String[] { "Crie uma fila feita de 5 diamantes" },
			new String[0],
			new String[0],
			new String[0] 
		},
		
		{ 
			new String[0], 
			new String[0],
			new String[0],
			new String[] { "Não cometa qualquer erro" },
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Obtenha 1000 pontos com um movimento." },
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Crie 10 pedras explosivas" },
			new String[0],
			new String[0] 
		},
		
		{ 
			new String[0], 
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Não cometa qualquer erro" },
			new String[0],
			new String[0],
			new String[] { "Crie uma fila de 5 pedras" },
			new String[] { "Obtenha 400 pontos com um movimento." },
			new String[0],
			new String[0],
			new String[0] 
		},
		
		{ 
			new String[0], 
			new String[] { "Destrua duas paredes" },
			new String[0],
			new String[0],
			new String[] { "Não deixe que mais de 4 diamantes fiquem doentes" },
			new String[0],
			new String[0],
			new String[0],
			new String[0],
			new String[] { "Destrua o crânio" },
			new String[] { "Crie 10 pedras explosivas" },
			new String[0],
			new String[0],
			new String[0],
			new String[0] 
		},
		
		{ 
			new String[0], 
			new String[0],
			new String[] { "Não cometa qualquer erro" },
			new String[0],
			new String[0],
			new String[] { "Obtenha velocidade multiplicada5" },
			new String[0],
			new String[0],
			new String[] { "Obtenha 1300 pontos com um movimento." },
			new String[0],
			new String[0],
			new String[] { "Destrua seis paredes" },
			new String[0],
			new String[0],
			new String[0] 
		},
		
		{ 
			new String[0], 
			new String[0],
			new String[0],
			new String[] { "Não cometa qualquer erro" },
			new String[0],
			new String[0],
			new String[] { "Obtenha 1500 pontos com um movimento." },
			new String[0],
			new String[0],
			new String[] { "Deslize o crânio para o fundo do nível" },
			new String[0],
			new String[0],
			new String[] { "Crie uma fila feita de 6 diamantes" },
			new String[0],
			new String[0] 
		}
	};
	
	/**
	 * Three entries, the first left empty, so the two labels sit at indices 1 and 2.
	 */
	public static final String[] menuItemsInfo = { "", "Info", "Sair" };
}
